/*
 * Shows the current user's SEPA mandates in a virtual table, for users allowed to record payments.
 * createPartControl builds the viewer and content provider first, and then the actions, global
 * handlers, context menu, filter tool item and query input, which all rely on them. Create, import
 * and delete are enabled according to the allow-recipient-recording preference, and a preference
 * listener updates them when it changes. Modify locks the selected mandate while its dialog is
 * open. Delete runs as a background job inside a single transaction and then refreshes the tables.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.SimpleContentDescriptionHandler;
import de.garvovio.banking.core.SimpleTextFilterAction;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.RecipientContentProvider;
import de.garvovio.banking.payments.core.RecipientExportOverviewAction;

import io.ebean.Query;
import io.ebean.Transaction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;

public class MandatesView extends BLViewWithPermissionCheck implements IPropertyChangeListener {

	public static final String ID = "de.garvovio.banking.sepa.MandatesView"; //$NON-NLS-1$

	private ExtendedTableViewer viewer;
	/**
	 * Created right after the viewer, because the actions, menu and description handler all use
	 * it.
	 */
	private MandatesContentProvider contentProvider;
	private CreateAction createAction;
	private DeleteAction deleteAction;
	private ImportAction importAction;

	@Override
	protected final boolean hasPermission(User user) {
		return PreferenceUtil.doAllowPaymentRecording(user);
	}

	@Override
	public void createPartControl(Composite parent) {
		// Without permission the part is not built, so dispose and setFocus check
		// hasPermissionForView before touching the fields.
		if (!checkPermissionForView(parent)) return;

		Composite composite = new Composite(parent, SWT.NONE);
		viewer = new ExtendedTableViewer(composite,
				SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION | SWT.VIRTUAL);

		contentProvider = new MandatesContentProvider(viewer);

		// Two preference stores get this listener, but propertyChange reacts only to the
		// allow-recipient-recording key.
		de.garvovio.banking.payments.core.PreferenceUtil.addListenerToPreferenceStore(this);
		Activator.getDefault().getPreferenceStore().addPropertyChangeListener(this);
		// The preference disables recording, so its negation decides whether create, delete and
		// import start enabled.
		boolean allowRecording = !de.garvovio.banking.payments.api.PreferenceUtil
				.disableRecipientRecording(Util.getCurrentUser());
		createAction = new CreateAction(allowRecording);
		deleteAction = new DeleteAction(allowRecording);
		importAction = new ImportAction(allowRecording);
		// Modify does not depend on the recording preference. It is enabled whenever exactly one
		// mandate is selected.
		final ModifyAction modifyAction = new ModifyAction();

		viewer.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// A double-click on empty space opens the create wizard, and one on a row edits
				// that row.
				if (viewer.getTable().getItem(new Point(e.x, e.y)) == null) {
					// create
					if (new WizardDialog(getSite().getShell(), new SEPAMandateWizard()).open() == Window.OK) {
						contentProvider.refresh();
					}
				} else {
					// modify
					modifyAction.run();
				}
			}
		});

		// These global handlers connect the workbench's refresh, delete, copy, select-all and
		// properties commands to this view. The context-menu entries created from ActionFactory
		// below trigger the same handlers.
		IActionBars bars = getViewSite().getActionBars();
		bars.setGlobalActionHandler(BLActionFactory.REFRESH.getId(), new Action() {
			public void run() {
				contentProvider.refresh();
			}
		});
		bars.setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
		bars.setGlobalActionHandler(ActionFactory.COPY.getId(), contentProvider.getCopyAction());
		bars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new Action() {
			@Override
			public void run() {
				viewer.selectAll();
			}
		});
		bars.setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyAction);
		bars.getToolBarManager().add(new SimpleTextFilterAction(getSite().getShell(), contentProvider, BankingApiMessages.getString("Filter.mandates.title"),
				de.garvovio.banking.payments.core.Messages.getString("MandatesView.filterDescription"),
				"MandatesViewFilter"));

		MenuManager menuManager = new MenuManager();
		menuManager.add(createAction);
		menuManager.add(importAction);
		menuManager.add(new RecipientExportOverviewAction(getSite(), viewer, true));
		menuManager.add(new Separator());
		menuManager.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		menuManager.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		menuManager.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		menuManager.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
		menuManager.add(new Separator());
		menuManager.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));
		viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));

		// Mandate recipients visible to the current user, sorted by mandate reference. The content
		// provider's applyFilter adds the text filter on top of this query.
		Query<PaymentRecipient> query = PaymentRecipient.findRecipients(Util.getCurrentUser(), Arrays.asList(PaymentType.MANDATE));
		viewer.setInput(query.order("sepaMandateId"));

		ConfigureColumnsAction.addTableActions(this, contentProvider);
		// The handler registers itself as a selection listener in its constructor, so no reference
		// needs to be kept.
		new MandateContentDescriptionHandler(PaymentRecipient.class);
	}

	@Override
	public void dispose() {
		super.dispose();
		if (hasPermissionForView()) {
			Activator.getDefault().getPreferenceStore().removePropertyChangeListener(this);
			if (contentProvider != null)
				contentProvider.dispose();
		}
	}

	@Override
	public void setFocus() {
		if (hasPermissionForView()) {
			viewer.getTable().setFocus();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only create and import are enabled or disabled at once. Delete stores the flag and
		// applies it at the next selection change.
		if (event.getProperty().equals(de.garvovio.banking.payments.core.PreferenceConstants.ALLOW_RECIPIENT_RECORDING.getId())) {
			boolean allowRecording = !de.garvovio.banking.payments.api.PreferenceUtil
					.disableRecipientRecording(Util.getCurrentUser());
			createAction.setEnabled(allowRecording);
			importAction.setEnabled(allowRecording);
			deleteAction.setAllowRecipientRecording(allowRecording);
		}
	}

	private final class CreateAction extends Action {

		public CreateAction(boolean enabled) {
			setText(de.garvovio.banking.payments.core.Messages.getString("MandatesView.menu.new.mandate"));
			setEnabled(enabled);
		}

		@Override
		public void run() {
			// The table is refreshed only when the wizard ends with OK.
			if (new WizardDialog(getSite().getShell(), new SEPAMandateWizard()).open() == Window.OK) {
				contentProvider.refresh();
			}
		}
	}

	private final class ModifyAction extends Action implements ISelectionChangedListener {

		private PaymentRecipient selectedRecipient;

		public ModifyAction() {
			viewer.addSelectionChangedListener(this);
			setEnabled(false);
		}

		@Override
		public void run() {
			if (selectedRecipient == null)
				return;
			// The mandate is reloaded to read its current lock state. If the reload gives null,
			// nothing happens.
			selectedRecipient = selectedRecipient.reload();
			if (selectedRecipient != null) {
				// A mandate locked by any user, including the current one, is not opened, and an
				// error names the locking user.
				if (selectedRecipient.getLockingUser() != null) {
					openErrorMessageDialog(PaymentApiMessages.getString("Mandate.locked.title"),
							PaymentApiMessages.getString("Mandate.locked.message",
									new Object[] { selectedRecipient.getLockingUser().getName() }));
					return;
				}

				// The lock is held for as long as the modify dialog is open. The finally block
				// releases it even if opening the dialog throws.
				try {
					PaymentRecipient.lockRecipient(Util.getCurrentUser(), selectedRecipient);
					SEPAMandate mandate = new SEPAMandate(selectedRecipient);
					mandate.openModifyDialog(getSite().getShell());
				} finally {
					PaymentRecipient.unlockRecipient(selectedRecipient);
				}
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			// Cleared first, so a multi-selection or empty selection leaves no stale recipient for
			// run.
			selectedRecipient = null;

			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			if (selection.size() == 1) {
				Object selected = selection.getFirstElement();
				if (selected instanceof PaymentRecipient) {
					selectedRecipient = (PaymentRecipient) selected;
					setEnabled(true);
					return;
				}
			}
			setEnabled(false);
		}
	}

	private final class ImportAction extends Action {

		public ImportAction(boolean enabled) {
			// The workbench import action is used only for its icon, text and tooltip. Running
			// this action opens the mandate import wizard instead.
			ActionFactory.IWorkbenchAction act = ActionFactory.IMPORT.create(getSite().getWorkbenchWindow());
			setImageDescriptor(act.getImageDescriptor());
			setText(act.getText());
			setToolTipText(act.getToolTipText());
			setEnabled(enabled);
		}

		@Override
		public void run() {
			// No table refresh follows here, unlike after the create wizard.
			SEPAMandateImportWizard wizard = new SEPAMandateImportWizard();
			WizardDialog dlg = new WizardDialog(getSite().getShell(), wizard);
			dlg.open();
		}
	}

	public final class DeleteAction extends Action implements ISelectionChangedListener {

		private IStructuredSelection selection;
		/**
		 * Written by the constructor and by propertyChange. It is read only in selectionChanged.
		 */
		private boolean allowRecipientRecording;

		public DeleteAction(boolean allowRecipientRecording) {
			this.allowRecipientRecording = allowRecipientRecording;
			viewer.addSelectionChangedListener(this);
			setEnabled(false);
		}

		public void setAllowRecipientRecording(boolean allowRecipientRecording) {
			this.allowRecipientRecording = allowRecipientRecording;
		}

		@Override
		public void run() {
			// selection is set only by selectionChanged when recording is allowed. The action is
			// enabled only after a non-empty selection has been stored.
			if (selection.size() == 0)
				return;

			// The buttons are Yes and No, with No as the default. open returns the pressed
			// button's index, so Window.OK (0) means Yes.
			MessageDialog dialog = new MessageDialog(getSite().getShell(),
					de.garvovio.banking.payments.core.Messages.getString("RecipientsView.DeleteMandates"), null, MessageFormat
							.format(de.garvovio.banking.payments.core.Messages.getString("RecipientsView.ConfirmDeleteMandates"), selection.size()),
					MessageDialog.NONE, new String[] { BankingApiMessages.getString("GeneralMessages.yes"), BankingApiMessages.getString("GeneralMessages.no") },
					1);
			if (dialog.open() == Window.OK) {
				Job job = new Job(de.garvovio.banking.payments.core.Messages.getString("RecipientsView.DeleteMandates")) {
					@SuppressWarnings("unchecked")
					@Override
					protected IStatus run(IProgressMonitor monitor) {
						// Each item counts twice: once while it is collected and once while it is
						// deleted. With 3 mandates selected, the task has 6 units.
						monitor.beginTask(de.garvovio.banking.payments.core.Messages.getString("RecipientsView.DeleteMandates"),
								selection.size() * 2);
						// Zuerst die selektierten Entities einsammeln
						List<PaymentRecipient> recipients = new ArrayList<PaymentRecipient>();
						for (Iterator<Object> iter = selection.iterator(); iter.hasNext();) {
							if (monitor.isCanceled())
								return Status.CANCEL_STATUS;
							recipients.add((PaymentRecipient) iter.next());
							monitor.worked(1);
						}
						// All deletions share one transaction. A cancel returns before commit, and
						// closing the try-with-resources block then ends the transaction without
						// committing, so none of the deletions are kept.
						try (Transaction transaction = DB.beginTransaction()) {
							for (PaymentRecipient recipient : recipients) {
								if (monitor.isCanceled())
									return Status.CANCEL_STATUS;
								recipient.delete(Util.getCurrentUser());
								monitor.worked(1);
							}
							transaction.commit();
							RecipientContentProvider.refreshTable();
							// Both tables show recipients. MandatesContentProvider.refreshTable
							// posts its refresh to the display thread, so the call works from this
							// job thread.
							MandatesContentProvider.refreshTable();
						}
						monitor.done();
						return Status.OK_STATUS;
					}
				};
				// A user job, so the workbench shows its progress to the user.
				job.setUser(true);
				job.schedule();
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			// While recording is disallowed, the stored selection is not updated and the action
			// stays disabled.
			if (!allowRecipientRecording) {
				setEnabled(false);
			} else {
				selection = (IStructuredSelection) event.getSelection();
				setEnabled(selection.size() > 0);
			}
		}
	}

	/**
	 * Keeps the view's content description up to date with either the number of selected mandates
	 * or the row counts.
	 */
	private class MandateContentDescriptionHandler extends SimpleContentDescriptionHandler<PaymentRecipient> {

		MandateContentDescriptionHandler(Class<PaymentRecipient> clazz) {
			super(clazz);
			viewer.addSelectionChangedListener(this);
		}

		@Override
		protected void setSelectedCountMessage(int size) {
			setBLContentDescription(MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("MandatesView.countSelected"), size));
		}

		@Override
		protected void setCountMessage() {
			String message = null;
			// With a filter set, the message shows the filtered row count, the unfiltered count
			// from applyFilter and the filter text. Without one, it shows only the total.
			if (contentProvider.isFilterSet()) {
				message = MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("MandatesView.foundWithFilter"), contentProvider.getTotalRowCount(),
						contentProvider.getUnfilteredCount(), contentProvider.getFilterDescription());
			} else {
				message = MessageFormat.format(de.garvovio.banking.payments.core.Messages.getString("MandatesView.count"), contentProvider.getTotalRowCount());
			}
			setBLContentDescription(message);
		}
	}

}
