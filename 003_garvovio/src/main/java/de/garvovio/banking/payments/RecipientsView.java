/*
 * Shows the current user's payment recipients in a virtual, multi-select table and wires the
 * workbench's global copy, paste, delete, select-all, refresh and properties commands to local
 * actions. The view builds its controls only when the user passes the permission check. It listens
 * to the plug-in preference store so that switching recipient recording on or off updates the new,
 * import and delete actions while the view stays open. Most actions register themselves as
 * selection listeners on the shared table viewer and keep their own copy of the selection. Copy
 * hands its selection to paste, which saves duplicates; editing locks a recipient around its
 * dialog; deleting runs as a background job inside one database transaction.
 */
package de.garvovio.banking.payments;

import static de.garvovio.banking.payments.api.PreferenceUtil.disableRecipientRecording;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.BLViewWithPermissionCheck;
import de.garvovio.banking.core.ConfigureColumnsAction;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.SimpleContentDescriptionHandler;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentRecipientFilter;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.ds.TransferVopNameWizard;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.payments.core.RecipientContentProvider;
import de.garvovio.banking.payments.core.RecipientExportOverviewAction;

import io.ebean.Transaction;

import java.text.MessageFormat;
import java.util.ArrayList;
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
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewWizardAction;

public final class RecipientsView extends BLViewWithPermissionCheck implements IPropertyChangeListener
{
	/**
	 * Also passed to ExtendedTableViewer.loadContributedActions, so context menu contributions
	 * registered under this view id are added to the menu.
	 */
	public static final String ID = "de.garvovio.banking.payments.RecipientsView"; //$NON-NLS-1$
	private ExtendedTableViewer viewer;
	private RecipientContentProvider contentProvider;
	private NewWizardAction newAction;
	private DeleteAction deleteAction;
	private ImportAction importAction;

	@Override
	protected boolean hasPermission(User user)
	{
		// Controls whether the view may be shown at all; whether recipients may be recorded is
		// checked separately through disableRecipientRecording.
		return PreferenceUtil.doAllowPaymentRecording(user);
	}

	@Override
	public void createPartControl(Composite parent)
	{
		// Without permission the method returns before any field is set, so the viewer, the
		// content provider and the actions stay null and no preference listener is registered.
		if (!checkPermissionForView(parent))
		{
			return;
		}

		Composite panel = new Composite(parent, SWT.NONE);
		viewer = new ExtendedTableViewer(panel, SWT.MULTI | SWT.FULL_SELECTION | SWT.VIRTUAL | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		contentProvider = new RecipientContentProvider(viewer);
		// Registered so that propertyChange can re-evaluate the recording preference later.
		Activator.getDefault().getPreferenceStore().addPropertyChangeListener(this);

		// Computed once here; after this, propertyChange keeps the new, import and delete actions
		// in step with the preference.
		boolean doAllowRecipientRecording = !disableRecipientRecording(Util.getCurrentUser());

		// One instance serves both the properties handler and the double-click handler, so both
		// act on the recipient its selection listener last recorded.
		final ModifyAction modifyAction = new ModifyAction();

		newAction = new NewWizardAction(getSite().getWorkbenchWindow());
		newAction.setCategoryId("de.garvovio.banking.payments.recipients"); //$NON-NLS-1$
		newAction.setText(BankingApiMessages.getString("GeneralMessages.createNewRecipient")); //$NON-NLS-1$
		newAction.setEnabled(doAllowRecipientRecording);

		deleteAction = new DeleteAction(doAllowRecipientRecording);
		importAction = new ImportAction(doAllowRecipientRecording);

		IActionBars actionBars = getViewSite().getActionBars();
		// Paste is created before copy because copy needs a reference to it: each copy run passes
		// the copied selection over, and that is what enables paste.
		PasteAction pasteAction = new PasteAction();
		actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), new CopyAction(pasteAction));
		actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);
		actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(),	deleteAction);
		actionBars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(),
			new Action()
			{
				@Override
				public void run()
				{
					viewer.selectAll();
				}
			}
		);
		actionBars.setGlobalActionHandler(ActionFactory.PROPERTIES.getId(), modifyAction);
		actionBars.setGlobalActionHandler(BLActionFactory.REFRESH.getId(),
			new Action()
			{
				@Override
				public void run()
				{
					contentProvider.refresh();
				}
			}
		);

		viewer.getTable().addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseDoubleClick(MouseEvent e)
				{
					// The row under the pointer decides only which action runs. Empty table space
					// opens the new-recipient wizard, and a row opens the edit action. The hit
					// item itself is not passed on, because modifyAction works on its tracked
					// selection.
					TableItem item = viewer.getTable().getItem(new Point(e.x, e.y));
					if (item == null)
					{
						newAction.run();
					}
					else
					{
						modifyAction.run();
					}
				}
			}
		);

		final MenuManager contextMenu = new MenuManager();
		contextMenu.add(newAction);
		contextMenu.add(importAction);
		contextMenu.add(new RecipientExportOverviewAction(getSite(), viewer));
		contextMenu.add(new DisplayHistoryAction(viewer, contentProvider));
		contextMenu.add(new Separator());
		// ActionFactory.create returns retargetable workbench actions, so these entries run the
		// handlers registered under the same ids through setGlobalActionHandler above.
		contextMenu.add(ActionFactory.COPY.create(getSite().getWorkbenchWindow()));
		contextMenu.add(ActionFactory.PASTE.create(getSite().getWorkbenchWindow()));
		contextMenu.add(ActionFactory.DELETE.create(getSite().getWorkbenchWindow()));
		contextMenu.add(BLActionFactory.SELECT_ALL.create(getSite().getWorkbenchWindow()));
		contextMenu.add(BLActionFactory.REFRESH.create(getSite().getWorkbenchWindow()));
		contextMenu.add(new TransferVopNameAction());
		contextMenu.add(new Separator());
		contextMenu.add(ActionFactory.PROPERTIES.create(getSite().getWorkbenchWindow()));

		// Adds the contributions registered for this view id after the built-in entries and before
		// the menu is attached to the table.
		ExtendedTableViewer.loadContributedActions(this, viewer, ID, contextMenu);

		viewer.getControl().setMenu(contextMenu.createContextMenu(viewer.getControl()));

		RecipientFilterAction.addFilterActions(this);
		ConfigureColumnsAction.addTableActions(this, contentProvider);

		// Input is set after all actions and their selection listeners are attached.
		viewer.setInput(PaymentRecipient.findRecipients(Util.getCurrentUser()));

		// The handler attaches itself to the viewer in its constructor, so the instance needs no
		// field.
		new RecipientContentDescriptionHandler(PaymentRecipient.class);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		// Only the recording preference is handled; other property changes are ignored. Delete
		// takes a flag instead of setEnabled because its enablement is also recomputed on each
		// selection change.
		if (event.getProperty().equals(PreferenceConstants.ALLOW_RECIPIENT_RECORDING.getId()))
		{
			boolean doAllowRecipientRecording = !disableRecipientRecording(Util.getCurrentUser());
			newAction.setEnabled(doAllowRecipientRecording);
			importAction.setEnabled(doAllowRecipientRecording);
			deleteAction.setAllowRecipientRecording(doAllowRecipientRecording);
		}
	}

	/**
	 * Edits a single recipient. It is enabled only while exactly one PaymentRecipient is selected.
	 */
	private final class ModifyAction extends Action implements ISelectionChangedListener
	{
		private PaymentRecipient selectedRecipient;

		public ModifyAction()
		{
			viewer.addSelectionChangedListener(this);
			setEnabled(false);
		}

		@Override
		public void run()
		{
			// Reloads the recipient from the database so the lock check sees its current state and
			// not the row cached in the table; a null result skips the edit.
			selectedRecipient = selectedRecipient.reload();
			if (selectedRecipient != null)
			{
				// A recipient locked by any user shows an error naming that user instead of
				// opening the dialog.
				if (selectedRecipient.getLockingUser() != null)
				{
					openErrorMessageDialog(PaymentApiMessages.getString("Recipient.locked.title"), PaymentApiMessages.getString("Recipient.locked.message", selectedRecipient.getLockingUser().getName())); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					// If no handler matches the recipient's kind, the action does nothing.
					AbstractRecipient recipientHandler = RecipientContentProvider.findRecipientHandlerForVO(selectedRecipient);
					if (recipientHandler != null)
					{
						// The lock is taken just before the dialog and released in finally, so an
						// exception from the dialog still unlocks the recipient.
						PaymentRecipient.lockRecipient(Util.getCurrentUser(), selectedRecipient);
						try
						{
							recipientHandler.openModifyDialog(getSite().getShell());
						}
						finally
						{
							PaymentRecipient.unlockRecipient(selectedRecipient);
						}
					}
				}
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event)
		{
			// Cleared first so that any selection other than one recipient leaves nothing to edit.
			// For example, selecting two rows disables the action.
			selectedRecipient = null;
			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
			if (selection.size() == 1)
			{
				Object element = selection.getFirstElement();
				if (element instanceof PaymentRecipient)
				{
					selectedRecipient = (PaymentRecipient) element;
					setEnabled(true);
					return;
				}
			}
			setEnabled(false);
		}
	}

	private final class ImportAction extends Action
	{
		/**
		 * Borrows the icon, label and tooltip of the workbench import action, but runs the
		 * recipient import wizard instead.
		 */
		public ImportAction(boolean doAllowRecipientRecording) {
			ActionFactory.IWorkbenchAction importAction = ActionFactory.IMPORT.create(getSite().getWorkbenchWindow());
			this.setImageDescriptor(importAction.getImageDescriptor());
			this.setText(importAction.getText());
			this.setToolTipText(importAction.getToolTipText());
			this.setEnabled(doAllowRecipientRecording);
		}

		@Override
		public void run() {
			RecipientImportWizard wizard = new RecipientImportWizard();
			WizardDialog wizardDialog = new WizardDialog(getSite().getShell(), wizard);
			wizardDialog.open();
		}

	}

	/**
	 * Deletes every selected row after a confirmation. allowRecipientRecording is pushed in from
	 * propertyChange.
	 */
	private final class DeleteAction extends Action implements ISelectionChangedListener
	{
		private IStructuredSelection selection;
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
		public void run()
		{
			if (selection.size() == 0)
			{
				return;
			}
			// Button 0 is yes and button 1 is no. The default index 1 makes no the default answer.
			// The message receives the number of selected rows.
			MessageDialog dialog = new MessageDialog(getSite().getShell(),
				Messages.getString("RecipientsView.DeleteRecipients"), //$NON-NLS-1$
				null, java.text.MessageFormat.format(Messages.getString("RecipientsView.ConfirmDeleteRecipients"), //$NON-NLS-1$
				selection.size()),	MessageDialog.NONE,
				new String[] { BankingApiMessages.getString("GeneralMessages.yes"), //$NON-NLS-1$
					BankingApiMessages.getString("GeneralMessages.no")				//$NON-NLS-1$
				},
				1
			);
			if (dialog.open() == 0)
			{
				Job job = new Job(Messages.getString("RecipientsView.DeleteRecipients")) //$NON-NLS-1$
					{
						@Override
						protected IStatus run(IProgressMonitor monitor)
						{
							// Total work is two units per recipient, one for collecting it and one
							// for deleting it; for example, three selected rows give six units.
							monitor.beginTask(Messages.getString("RecipientsView.DeleteRecipients"), selection.size() * 2);	//$NON-NLS-1$

							List<PaymentRecipient> list = new ArrayList<>();
							for (Iterator<?> iterator = selection.iterator(); iterator.hasNext();)
							{
								// Cancelling while collecting returns before any database work.
								if (monitor.isCanceled())
								{
									return Status.CANCEL_STATUS;
								}
								list.add((PaymentRecipient) iterator.next());
								monitor.worked(1);
							}

							// All deletions share one transaction, which try-with-resources
							// closes. Cancelling mid-loop returns before commit, and closing an
							// uncommitted Ebean transaction rolls it back.
							try (Transaction transaction = DB.beginTransaction())
							{
								for (PaymentRecipient recipient : list)
								{
									if (monitor.isCanceled())
									{
										return Status.CANCEL_STATUS;
									}
									recipient.delete(Util.getCurrentUser());
									monitor.worked(1);
								}
								transaction.commit();
								// The table is refreshed only after a successful commit.
								RecipientContentProvider.refreshTable();
							}

							monitor.done();

							return Status.OK_STATUS;
						}
					};
				// Marked as a user job so the workbench shows its progress to the user.
				job.setUser(true);
				job.schedule();
			}
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event)
		{
			// While recording is disabled the action stays off whatever is selected, and the
			// stored selection is not updated.
			if (!allowRecipientRecording)
			{
				setEnabled(false);
			}
			else
			{
				selection = (IStructuredSelection) event.getSelection();
				setEnabled(selection.size() > 0);
			}
		}
	}

	/**
	 * Hands the selected recipients whose verification name differs from their name to the
	 * transfer wizard.
	 */
	private final class TransferVopNameAction extends Action implements ISelectionChangedListener
	{
		private IStructuredSelection selection;
		private List<PaymentRecipient> recipientsToTransfer = new ArrayList<>();

		public TransferVopNameAction()
		{
			setText(BankingApiMessages.getString("Recipients.vopNameUpdate")); //$NON-NLS-1$
			viewer.addSelectionChangedListener(this);
			// Initial enablement looks at all of the user's recipients rather than the selection;
			// the first selection change replaces it with the selection-based rule.
			setEnabled(PaymentRecipient.findRecipientsWithDifferentVopName(Util.getCurrentUser()).size() > 0);
		}

		@Override
		public void run()
		{
			TransferVopNameWizard wizard = new TransferVopNameWizard(recipientsToTransfer);
			WizardDialog wizardDialog = new WizardDialog(getSite().getShell(), wizard);
			wizardDialog.open();
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event)
		{
			selection = (IStructuredSelection) event.getSelection();
			// Rebuilt on every change; run passes this same list object to the wizard.
			recipientsToTransfer.clear();
			for (Iterator<?> iterator = selection.iterator(); iterator.hasNext(); )
			{
				PaymentRecipient recipient = (PaymentRecipient) iterator.next();
				// Example: a vopName "A" with name "B" is added, while a null vopName or one equal
				// to the name is skipped.
				if (recipient.getVopName() != null && !recipient.getVopName().equals(recipient.getName()))
				{
					recipientsToTransfer.add(recipient);
				}
			}

			setEnabled(!recipientsToTransfer.isEmpty());
		}
	}

	private final class CopyAction extends Action implements ISelectionChangedListener
	{
		private final PasteAction pasteAction;
		private IStructuredSelection selection;

		public CopyAction(PasteAction pasteAction)
		{
			this.pasteAction = pasteAction;
			setEnabled(false);
			viewer.addSelectionChangedListener(this);
		}

		@Override
		public void run()
		{
			contentProvider.getCopyAction().run();
			// Paste is armed with the selection as it was at copy time, so a later paste
			// duplicates those rows even if the selection has changed since.
			pasteAction.setSelection(selection);
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event)
		{
			selection = (IStructuredSelection) event.getSelection();
			setEnabled(selection.size() > 0);
		}
	}

	/**
	 * Duplicates recipients in the database from the selection handed over by copy; run reads no
	 * other source.
	 */
	private final class PasteAction extends Action
	{
		IStructuredSelection selection;

		public PasteAction()
		{
			setEnabled(false);
		}

		@Override
		public void run()
		{
			if (selection.isEmpty())
			{
				return;
			}
			// Checked up front to warn and stop, and again for each element inside the loop.
			if (disableRecipientRecording(Util.getCurrentUser()))
			{
				MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages.getString("RecipientWizard.recordingNotPossible"), Messages.getString("RecipientsView.PasteAction.notAllowed.message")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			int ignoredElementCount = 0;
			for (Object element : selection)
			{
				if (element instanceof PaymentRecipient)
				{
					PaymentRecipient originalVO = (PaymentRecipient) element;
					PaymentRecipient vo = new PaymentRecipient();
					// Recipients still in process are skipped and counted; the total is reported
					// in a single warning after the loop.
					if (disableRecipientRecording(Util.getCurrentUser()) || originalVO.isInProcess())
					{
						ignoredElementCount++;
						continue;
					}
					vo.setPaymentType(originalVO.getPaymentType());
					// The new display name comes from RecipientData.getUniqueDisplayName using the
					// original's display name, payment type and tenant; the other fields below are
					// copied unchanged.
					vo.setDisplayName(RecipientData.getUniqueDisplayName(originalVO.getDisplayName(),
						originalVO.getPaymentType(), originalVO.getTenant()));
					vo.setName(originalVO.getName());
					vo.setAccountNumber(originalVO.getAccountNumber());
					vo.setBankCode(originalVO.getBankCode());
					vo.setBankName(originalVO.getBankName());
					vo.setPurpose(originalVO.getPurpose());
					vo.setSepaMandateId(originalVO.getSepaMandateId());
					vo.setRecipientInfo(originalVO.getRecipientInfo());
					vo.setTenant(originalVO.getTenant());
					vo.setVopAdditionalInfo(originalVO.getVopAdditionalInfo());
					vo.setVopDate(originalVO.getVopDate());
					vo.setVopName(originalVO.getVopName());
					vo.setVopReason(originalVO.getVopReason());
					vo.setVopResult(originalVO.getVopResult());
					vo.save(Util.getCurrentUser(), false);
				}
			}
			// Refreshes even when every element was skipped.
			contentProvider.refresh();
			if (ignoredElementCount != 0)
			{
				MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					Messages.getString("RecipientsView.PasteAction.ignored.title"),	//$NON-NLS-1$
					MessageFormat.format(Messages.getString("RecipientsView.PasteAction.ignored.message"), ignoredElementCount)	//$NON-NLS-1$
				);
			}
		}

		public void setSelection(IStructuredSelection selection)
		{
			this.selection = selection;
			// Paste is enabled only when the copied selection is non-empty.
			setEnabled(!selection.isEmpty());
		}
	}

	/**
	 * Keeps the view's content description showing either the selected count or the total row
	 * count, with filter details when a filter is set.
	 */
	private class RecipientContentDescriptionHandler extends SimpleContentDescriptionHandler<PaymentRecipient>
	{
		RecipientContentDescriptionHandler(Class<PaymentRecipient> recordClass)
		{
			super(recordClass);
			viewer.addSelectionChangedListener(this);
		}

		@Override
		protected void setSelectedCountMessage(int count)
		{
			setBLContentDescription(MessageFormat.format(Messages.getString("RecipientsView.countSelected"), count)); //$NON-NLS-1$
		}

		@Override
		protected void setCountMessage()
		{
			String countMessage = null;
			if (contentProvider.isFilterSet())
			{
				// The arguments are, in order, the matching row count, the unfiltered count and
				// the filter description.
				countMessage = java.text.MessageFormat.format(Messages.getString("RecipientsView.foundWithFilter"), //$NON-NLS-1$
						contentProvider.getTotalRowCount(),
						contentProvider.getUnfilteredCount(),
						contentProvider.getFilterDescription());
			}
			else
			{
				countMessage = java.text.MessageFormat.format(Messages.getString("RecipientsView.count"), //$NON-NLS-1$
					contentProvider.getTotalRowCount());
			}
			setBLContentDescription(countMessage);
		}
	};

	/**
	 * The filter state lives in the content provider, and setCountMessage reads it back through
	 * isFilterSet and getFilterDescription.
	 */
	public void setFilter(PaymentRecipientFilter filter)
	{
		contentProvider.setFilter(filter);
	}
}
