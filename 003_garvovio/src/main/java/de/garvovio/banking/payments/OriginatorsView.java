/*
 * Shows the current user's payment originators in a virtual table, but only when the user may
 * record payments. createPartControl builds the viewer and content provider, then installs global
 * handlers for copy, paste, delete, properties, new, refresh and select all, a context menu and a
 * double-click handler. The view listens to the plugin preference store so the new and delete
 * actions follow the originator recording preference. Each inner action registers with the viewer
 * as a selection listener and keeps its own view of the selection; copy hands its selection to
 * paste, which saves duplicates under unused names. The viewer must exist before these actions are
 * built, since their constructors register with it.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.SimpleContentDescriptionHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OriginatorContentProvider;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;

@SuppressWarnings("restriction")
public final class OriginatorsView extends BLViewWithPermissionCheck implements IPropertyChangeListener {

	/**
	 * View id, also used to look up actions contributed to this view's context menu.
	 */
	public static final String ID = "de.garvovio.banking.payments.OriginatorsView";

	private ExtendedTableViewer viewer;
	private OriginatorContentProvider contentProvider;

	private NewWizardAction newAction;
	private DeleteAction deleteAction;

	@Override
	protected final boolean hasPermission(User user) {
		// The view content is only created when this returns true for the user.
		return PreferenceUtil.doAllowPaymentRecording(user);
	}

	public OriginatorsView() {
		super();
	}

	/**
	 * Create contents of the view part.
	 * @param parent composite that needs to be populated
	 */
	@Override
	public void createPartControl(Composite parent) {

		// Without permission nothing is built and the viewer stays null, which setFocus checks
		// for.
		if (!checkPermissionForView(parent)) {
			return;
		}

		Composite composite = new Composite(parent, SWT.NONE);
		
		// SWT.MULTI allows the multi-row selections that delete, copy and paste work on.
		viewer = new ExtendedTableViewer(composite,
				SWT.MULTI |
				SWT.H_SCROLL |
				SWT.V_SCROLL |
				SWT.BORDER |
				SWT.FULL_SELECTION |
				SWT.VIRTUAL);

		contentProvider = new OriginatorContentProvider(viewer);
		
		// Must get informed if the user enables/disables originator recording
		EclipseDatabasePreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
		// The view itself receives preference changes in propertyChange.
		preferenceStore.addPropertyChangeListener(this);
		// Initial enabled state of the new and delete actions; later changes come through
		// propertyChange.
		boolean originatorRecordingEnabled = preferenceStore.getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING);
		
		// Must run after the viewer is created, because the constructor registers with the viewer.
		final ModifyAction modifyAction = new ModifyAction();
		newAction = new NewWizardAction(getSite().getWorkbenchWindow());
		newAction.setCategoryId("de.garvovio.banking.payments.originators");
		newAction.setText(Messages.getString("OriginatorsView.menu.new.originator"));
		newAction.setEnabled(originatorRecordingEnabled);
		deleteAction = new DeleteAction(originatorRecordingEnabled);
		
		// Created before CopyAction, which needs a reference to it.
		final PasteAction pasteAction = new PasteAction();
		
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction(pasteAction));
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyAction);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.NEW.getId(), newAction);
		// Refresh reloads the data through the content provider.
		getViewSite().getActionBars().setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new Action() {
			@Override
			public void run() {
				contentProvider.refresh();
			}
		});
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			@Override
			public void run() {
				viewer.selectAll();
			}
		});

		viewer.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// A double click outside of the rows opens the new originator wizard, on a row the modify dialog.
				TableItem item = viewer.getTable().getItem(new Point(e.x, e.y));
				// Both branches call run directly.
				if (item == null) {
					newAction.run();
				} else {
					modifyAction.run();
				}
			}
		});

		MenuManager menuManager = new MenuManager();
		menuManager.add(newAction);
		// Contributed actions appear after New and before the first separator.
		ExtendedTableViewer.loadContributedActions(this, viewer, ID, menuManager);
		menuManager.add(new Separator());
		
		// Standard actions at the table
		menuManager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menuManager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		menuManager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		menuManager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));

		menuManager.add(new Separator());

		// Contenttype specific Actions
		menuManager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));

		viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));

		ConfigureColumnsAction.addTableActions(this, contentProvider);
		
		// The input is the originator query for the current user; the content provider fills the
		// virtual table from it.
		viewer.setInput(PaymentOriginator.findQueryforUser(Util.getCurrentUser()));
		// Receive updates of the content description and the counters
		new OriginatorContentDescriptionHandler(PaymentOriginator.class);

	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	@Override
	public void setFocus() {
		// Focus is only passed on when the view content was built.
		if (hasPermissionForView()) {
			if (viewer != null) {
				viewer.getControl().setFocus();
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {

		// We react on changes of the originator recording preference
		if (event.getProperty().equals(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING.getId())) {
			// The new value may arrive as Boolean or String; any other type or null counts as
			// false. For example "true" gives true and "yes" gives false.
			Boolean newValue = null;
			if (event.getNewValue() instanceof Boolean) {
				newValue = (Boolean) event.getNewValue();

			} else if (event.getNewValue() instanceof String) {
				newValue = Boolean.valueOf((String) event.getNewValue());
			}
			boolean allowOriginatorRecording = newValue != null && newValue;
			newAction.setEnabled(allowOriginatorRecording);
			// The delete action's enabled state is only recomputed at the next selection change.
			deleteAction.setAllowOriginatorRecording(allowOriginatorRecording);
		}
	}

	/**
	 * Opens the modify dialog of the single selected originator.
	 */
	private final class ModifyAction extends Action implements ISelectionChangedListener {

		private PaymentOriginator selectedPaymentOriginator;

		public ModifyAction() {
			viewer.addSelectionChangedListener(this);
			setEnabled(false);
		}

		@Override
		public void run() {
			if (selectedPaymentOriginator == null) {
				return;
			} else {
				// If no handler matches the originator, run does nothing.
				AbstractOriginator handler = OriginatorContentProvider.findOriginatorHandlerForVo(selectedPaymentOriginator);
				if (handler != null) {
					handler.openModifyDialog(getViewSite().getShell());
				}
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			// Enabled only for exactly one selected PaymentOriginator; two selected rows give size
			// 2 and disable the action.
			if (selection == null || selection.size() != 1 || !(selection.getFirstElement() instanceof PaymentOriginator)) {
				selectedPaymentOriginator = null;
				setEnabled(false);
			} else {
				selectedPaymentOriginator = (PaymentOriginator) selection.getFirstElement();
				setEnabled(true);
			}
		}
	}

	/**
	 * Delete the selected PaymentOriginators.
	 */
	private final class DeleteAction extends Action implements ISelectionChangedListener {
		
		/**
		 * Only updated while recording is allowed, since selectionChanged returns early otherwise.
		 */
		private IStructuredSelection selection;
		
		private boolean allowOriginatorRecording;
		
		public DeleteAction(boolean allowOriginatorRecording) {
			this.allowOriginatorRecording = allowOriginatorRecording;
			viewer.addSelectionChangedListener(this);
			setEnabled(false);
		}
		
		/**
		 * Signals if originator recording is possible according to the user settings.
		 * 
		 * @param allowOriginatorRecording
		 */
		public void setAllowOriginatorRecording(boolean allowOriginatorRecording) {
			this.allowOriginatorRecording = allowOriginatorRecording;
		}
		
		@Override
		public void run() {

			List<PaymentOriginator> deleteOriginators = new ArrayList<>();
			// Uses the selection stored by the last selection change made while recording was
			// allowed.
			for (Object obj : selection) {
				if (obj instanceof PaymentOriginator) {
					deleteOriginators.add((PaymentOriginator) obj);
				}
			}
			if (deleteOriginators.size() == 0) {
				return;
			}

			// The count fills both the title and the question; button index 1 (No) is the default.
			MessageDialog dialog = new MessageDialog(
					getSite().getShell(),
					MessageFormat.format(Messages.getString("OriginatorsView.DeleteOriginators"), deleteOriginators.size()),
					null,
					MessageFormat.format(Messages.getString("OriginatorsView.ConfirmDeleteOriginators"), deleteOriginators.size()),
					MessageDialog.NONE,
					new String[] {
							BankingApiMessages.getString("GeneralMessages.yes"),
							BankingApiMessages.getString("GeneralMessages.no")
					}, 1);
			// open returns 0 only for the Yes button; No or closing the dialog deletes nothing.
			if (dialog.open() == 0) {
				OriginatorContentProvider.deleteOriginators(deleteOriginators);
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			// While recording is disallowed the action stays disabled and ignores the new
			// selection.
			if (!allowOriginatorRecording) {
				setEnabled(false);
				return;
			}
			selection = (IStructuredSelection) event.getSelection();
			setEnabled(!selection.isEmpty());
		}
		
	}

	/**
	 * Copies the selection into the pastboard.
	 */
	private final class CopyAction extends Action implements ISelectionChangedListener {
		
		private final PasteAction pasteAction;
		private IStructuredSelection selection;
		
		public CopyAction(PasteAction pasteAction) {
			super();
			this.pasteAction = pasteAction;
			setEnabled(false);
			viewer.addSelectionChangedListener(this);
		}
		
		@Override
		public void run() {
			// The content provider's copy action does the copying; paste later uses the selection
			// handed over here.
			contentProvider.getCopyAction().run();
			pasteAction.setSelection(selection);
		}
		
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			setEnabled(selection.size() > 0);
		}
	};
	
	private final class PasteAction extends org.eclipse.jface.action.Action {

		/**
		 * Null until the first copy hands over a selection; the action stays disabled until then.
		 */
		IStructuredSelection selection;
		
		public PasteAction() {
			super();
			setEnabled(false);
		}

		@Override
		public void run() {

			if (selection.isEmpty()) {
				return;
			}

			// The preference is read again from the database store for the current user, so
			// pasting is refused when recording is not allowed.
			if (!new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, Util.getCurrentUser())
				.getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING)) {

				MessageDialog.openWarning(PlatformUI.getWorkbench().
					getActiveWorkbenchWindow().getShell(),
					Messages.getString("OriginatorWizard.recordingNotPossible"),
					Messages.getString("OriginatorsView.PasteAction.notAllowed.message"));

				return;
			}

			for (@SuppressWarnings("unchecked")
			Iterator<Object> iter = selection.iterator(); iter.hasNext();) {
				Object object = iter.next();

				if (object instanceof PaymentOriginator) {
					PaymentOriginator originator = (PaymentOriginator) object;
					// The copy takes type, info, tenant and default account from the source, and
					// gets an unused name of the same type and tenant.
					PaymentOriginator paymentOriginator = new PaymentOriginator();
					paymentOriginator.setName(getUniqueOriginatorName(originator.getPaymentType(), originator.getName(), originator.getTenant()));
					paymentOriginator.setPaymentType(originator.getPaymentType());
					paymentOriginator.setOriginatorInfo(originator.getOriginatorInfo());
					paymentOriginator.setTenant(originator.getTenant());
					paymentOriginator.setDefaultAccount(originator.getDefaultAccount());
					// Each duplicate is saved on its own before the next element is handled.
					paymentOriginator.save();
				}
			}

			// The refresh shows the pasted originators in the table.
			contentProvider.refresh();
		}
		
		public void setSelection(IStructuredSelection selection) {
			this.selection = selection;
			setEnabled(!selection.isEmpty());
		}
	}

	/**
	 * Appends a running number to the given name until no originator of the given type and tenant uses it.
	 * @param type
	 * @param name
	 * @param tenant
	 * @return the unused name, or null if none was found
	 */
	private String getUniqueOriginatorName(PaymentType type, String name, Tenant tenant) {

		// Names are tried as name plus dot plus counter; if "Main.1" exists but "Main.2" does not,
		// "Main.2" is returned.
		int i = 1;
		while (i < Integer.MAX_VALUE) {
			String currentName = name + "." + i++;
			if (PaymentOriginator.findOriginatorByName(type, currentName, tenant) == null) {
				return currentName;
			}
		}
		return null;
	}
	
	/**
	 * Shows the total number of originators, or the number selected, as the view's content
	 * description.
	 */
	private class OriginatorContentDescriptionHandler extends SimpleContentDescriptionHandler<PaymentOriginator> {

		OriginatorContentDescriptionHandler(Class<PaymentOriginator> daoClass) {
			super(daoClass);
			viewer.addSelectionChangedListener(this);
		}
		
		@Override
		protected void setSelectedCountMessage(int selectedElements) {
			setBLContentDescription(MessageFormat.format(Messages.getString("OriginatorsView.countSelected"), selectedElements));
		}
		
		@Override
		protected void setCountMessage() {
			// The total comes from the content provider's row count, not from the table items.
			setBLContentDescription(MessageFormat.format(Messages.getString("OriginatorsView.count"), contentProvider.getTotalRowCount()));
		}
	}
}
