/*
 * Drives the folder table beside the statement table. It lists the current user's folders with the
 * shared NULL_FOLDER entry first, and passes the selected folder to the StatementContentProvider.
 * It also offers new, rename and delete actions, and lets accounts be dragged onto a folder to
 * move them. The single shared instance gets its widgets through setTableViewer; until then both
 * refresh methods do nothing because tableViewer is null. The controller is its own label and font
 * provider and asks the content provider for per-folder account counts and check state. The
 * SHOW_CM_FOLDER preference decides whether the folder pane is visible, and refresh flips that
 * preference when the first real folder appears or the last one goes.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BLActionFactory;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.InputDialogWithCombo;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;

import io.ebean.SqlUpdate;
import io.ebean.Transaction;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.progress.IProgressService;

public class FolderController implements IPropertyChangeListener, IFontProvider, ILabelProvider {

	/**
	 * Created eagerly as the only instance; the private constructor does nothing, so all wiring
	 * happens later in setTableViewer.
	 */
	private static final FolderController controller = new FolderController();

	private TableViewer tableViewer;

	private StatementContentProvider provider;

	private SashForm sashForm;

	private Composite right;

	public static FolderController getInstance() {
		return controller;
	}

	static {
		// Runs once when the class loads and gives the shared NULL_FOLDER entry its localized
		// display name before any table shows it.
		CmFolder.NULL_FOLDER.setName(BankingApiMessages.getString(
				"GeneralMessages.without")); //$NON-NLS-1$
	}

	/**
	 * Instance returned by getRenameAction; setTableViewer gives it the table's shell and
	 * registers it for selection updates.
	 */
	private final RenameAction renameAction = new RenameAction();

	/**
	 * Read from the check-box preference in setTableViewer only, so later changes to that
	 * preference do not reach getFont.
	 */
	private boolean boldFolders = false;

	/**
	 * Must run before the table is used. The content provider is set before refresh calls
	 * setInput, because a viewer needs a content provider to accept input.
	 */
	public void setTableViewer(TableViewer tableViewer,
			StatementContentProvider provider, SashForm sashForm,
			Composite right, IWorkbenchWindow window) {
		this.tableViewer = tableViewer;
		this.provider = provider;
		this.sashForm = sashForm;
		this.right = right;
		tableViewer.addSelectionChangedListener(renameAction);
		renameAction.setParentShell(tableViewer.getControl().getShell());
		// Accepts copy or move of a local selection. validateDrop only checks that the row under
		// the cursor is a folder; the dragged items are read in performDrop.
		tableViewer.addDropSupport(DND.DROP_COPY | DND.DROP_MOVE,
				new Transfer[] { LocalSelectionTransfer.getTransfer() },
				new ViewerDropAdapter(tableViewer) {

					@Override
					public boolean validateDrop(Object target, int operation,
							TransferData transferType) {
						return target instanceof CmFolder;
					}

					@Override
					public boolean performDrop(Object data) {
						Object target = getCurrentTarget();
						if (target instanceof CmFolder) {
							// The database work runs in a background job, so the drop returns at
							// once; returning true reports the drop as accepted even though the
							// update happens later.
							Job job = new Job(Messages
									.getString("CmFolder.pasting")) { //$NON-NLS-1$
								@Override
								protected IStatus run(
										IProgressMonitor monitor) {
									CmFolder folder = (CmFolder) target;
									IStructuredSelection selection = (IStructuredSelection) LocalSelectionTransfer
											.getTransfer().getSelection();
									int[] accountIds = new int[selection.size()];
									int i = 0;
									// Each account counts two work units, one for collecting its
									// id and one for its update; for example, three dragged
									// accounts give a total of six.
									monitor.beginTask(Messages
											.getString("CmFolder.pasting"), //$NON-NLS-1$
											accountIds.length * 2);
									// All folder moves share one transaction; if an update throws,
									// try-with-resources closes the transaction before commit is
									// reached.
									try (Transaction transaction = DB
											.beginTransaction()) {
										for (Object object : selection) {
											if (object instanceof CMAccount) {
												Account account = ((CMAccount) object)
														.getAccount();
												accountIds[i++] = account
														.getId();
												monitor.worked(1);
											}
										}
										// One SQL update is reused, with both parameters bound
										// again for each account id.
										SqlUpdate update = DB
												.sqlUpdate("UPDATE account SET folder_id=? WHERE id=?"); //$NON-NLS-1$
										for (int accountId : accountIds) {
											update.setParameter(1,
													folder.getId());
											update.setParameter(2, accountId);
											update.execute();
											monitor.worked(1);
										}
										transaction.commit();
										monitor.done();
										// Runs only after the commit, so the statement table reads
										// the new folder assignments.
										FolderController.this.provider.refreshTable();
									}
									return Status.OK_STATUS;
								}
							};
							// A user job shows its progress to the user instead of running
							// silently in the background.
							job.setUser(true);
							job.schedule();
							return true;
						}
						return false;
					}
				});
		// The input is a plain List, so an ArrayContentProvider is enough; hash lookup helps
		// refresh(folder) find the row for an element.
		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.setLabelProvider(this);
		tableViewer.setUseHashlookup(true);
		// Keeps the content provider's current folder in step with the table; an empty selection
		// passes null, and with several rows selected only the first one counts.
		tableViewer.addSelectionChangedListener((SelectionChangedEvent event) -> {
			IStructuredSelection selection = (IStructuredSelection) event
					.getSelection();
			if (selection.isEmpty()) {
				this.provider.setCurrentFolder(null);
			} else {
				this.provider
						.setCurrentFolder((CmFolder) selection.getFirstElement());
			}
		});

		// Context menu order is new, delete, rename, a separator, then refresh; the new and delete
		// actions take their images and descriptions from the matching workbench actions.
		MenuManager menuManager = new MenuManager();
		menuManager.add(new NewAction(ActionFactory.NEW.create(window)));
		DeleteAction deleteAction = new DeleteAction(ActionFactory.DELETE
				.create(window));
		this.tableViewer.addSelectionChangedListener(deleteAction);
		menuManager.add(deleteAction);
		ActionFactory.IWorkbenchAction itema = ActionFactory.RENAME.create(window);
		// This second RenameAction, separate from the field returned by getRenameAction, copies
		// its text, tooltip, accelerator and image from the workbench rename action.
		RenameAction renameAction = new RenameAction();
		this.tableViewer.addSelectionChangedListener(renameAction);
		renameAction.setText(itema.getText());
		renameAction.setToolTipText(itema.getToolTipText());
		renameAction.setAccelerator(itema.getAccelerator());
		renameAction.setImageDescriptor(itema.getImageDescriptor());
		menuManager.add(renameAction);
		menuManager.add(new Separator());
		menuManager.add(BLActionFactory.REFRESH.create(window));

		this.tableViewer.getControl().setMenu(
				menuManager.createContextMenu(this.tableViewer.getControl()));

		// When SHOW_CM_FOLDER is off, the right pane is maximized, which hides the folder table;
		// passing null restores the split. propertyChange does the same when the preference
		// changes later.
		EclipseDatabasePreferenceStore store = Helper.getPreferenceStore();
		store.addPropertyChangeListener(this);
		if (store.getBoolean(CmPreferenceConstants.SHOW_CM_FOLDER)) {
			this.sashForm.setMaximizedControl(null);
		} else {
			this.sashForm.setMaximizedControl(this.right);
		}

		boldFolders = store
				.getBoolean(CmPreferenceConstants.ADD_CHECK_BOXES_TO_ACCOUNT_VIEW);

		// First fill of the table; oldfolders is still null at this point, so this call never
		// toggles SHOW_CM_FOLDER.
		refresh();
	}

	private FolderController() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

	@Override
	public Image getImage(Object element) {
		return null;
	}

	/**
	 * Updates the label of one row only; does nothing before setTableViewer.
	 */
	public void refresh(CmFolder folder) {
		if (this.tableViewer != null) {
			this.tableViewer.refresh(folder);
		}
	}

	@SuppressWarnings("unchecked")
	public void refresh() {
		if (this.tableViewer != null) {
			List<CmFolder> oldfolders = (List<CmFolder>) this.tableViewer
					.getInput();
			// Reloads every folder of the current user and inserts NULL_FOLDER at index 0, so the
			// list size is the number of real folders plus one.
			List<CmFolder> folders = CmFolder.findAll(Util.getCurrentUser());
			folders.add(0, CmFolder.NULL_FOLDER);
			this.tableViewer.setInput(folders);
			// A size of 1 means only NULL_FOLDER is present. Going from 1 to more turns
			// SHOW_CM_FOLDER on, and going from more to 1 turns it off; propertyChange then shows
			// or hides the pane when the store reports the change.
			if (oldfolders != null && oldfolders.size() == 1
					&& folders.size() > 1) {
				Helper.getPreferenceStore().setValue(
						CmPreferenceConstants.SHOW_CM_FOLDER, true);
			} else if (oldfolders != null && oldfolders.size() > 1
					&& folders.size() == 1) {
				Helper.getPreferenceStore().setValue(
						CmPreferenceConstants.SHOW_CM_FOLDER, false);
			}
		}
	}

	@Override
	public String getText(Object element) {
		CmFolder folder = (CmFolder) element;
		// A positive count is appended in locale-grouped form; for example, 1234 accounts give
		// "Name (1,234)" in an English locale, while zero shows the name alone.
		int accountCount = this.provider.countAccounts(folder);
		if (accountCount > 0) {
			return folder.getName()
					+ " (" + NumberFormat.getIntegerInstance().format(accountCount) //$NON-NLS-1$
					+ ")"; //$NON-NLS-1$
		} else {
			return folder.getName();
		}
	}

	public IAction getRenameAction() {
		return this.renameAction;
	}

	@Override
	public Font getFont(Object element) {
		CmFolder folder = (CmFolder) element;
		// Bold only when the check-box preference was on at setup and the content provider reports
		// that not every account of this folder is checked.
		if (boldFolders && !this.provider.allChecked(folder)) {
			return JFaceResources.getFontRegistry().getBold(
					"de.garvovio.banking.tableFont"); //$NON-NLS-1$
		}
		return JFaceResources.getFont("de.garvovio.banking.tableFont"); //$NON-NLS-1$
	}

	/**
	 * Renames the single selected folder and, when there are several tenants, can also move it to
	 * another tenant; it tracks the table selection to know its folder and to enable itself.
	 */
	private class RenameAction extends Action implements IInputValidator,
			ISelectionChangedListener {

		private Shell parentShell;

		private CmFolder folder;

		/**
		 * Dialog of the current run; getTenant reads its combo, so isValid relies on this field
		 * being assigned before the dialog opens.
		 */
		InputDialog d;

		/**
		 * Maps tenant name to tenant; filled only when more than one tenant exists.
		 */
		Map<String, Tenant> tenantMap = null;

		@Override
		public void run() {
			// With several tenants the dialog gets a read-only combo preset to the folder's
			// current tenant; with a single tenant a plain dialog is used and the tenant stays
			// unchanged.
			if (Util.getTenants().size() > 1) {
				tenantMap = new HashMap<>();
				List<String> tenantNames = new ArrayList<>();
				for (Tenant tenant : Util.getTenants()) {
					tenantMap.put(tenant.getName(), tenant);
					tenantNames.add(tenant.getName());
				}
				d = new InputDialogWithCombo(
						this.parentShell,
						BankingApiMessages
								.getString("GeneralMessages.renameGroup"), //$NON-NLS-1$ 
						BankingApiMessages
								.getString("GeneralMessages.renameFolder.message"), //$NON-NLS-1$ 
						this.folder.getName(),
						this,
						GeneralTexts.DEFAULT.TENANT,
						SWT.READ_ONLY,
						tenantNames,
						this.folder.getTenant().getName());
			} else {
				d = new InputDialog(
						this.parentShell,
						BankingApiMessages
								.getString("GeneralMessages.renameGroup"), //$NON-NLS-1$ 
						BankingApiMessages
								.getString("GeneralMessages.renameFolder.message"), //$NON-NLS-1$ 
						this.folder.getName(),
						this);
			}

			// The name is trimmed before saving, although isValid received the text as typed; only
			// this row is refreshed because renaming adds or removes no folder.
			if (d.open() == Window.OK) {
				this.folder.setName(d.getValue().trim());
				this.folder.setTenant(getTenant());
				DB.save(this.folder);
				FolderController.this.tableViewer.refresh(this.folder);
			}
		}

		public void setParentShell(Shell parentShell) {
			this.parentShell = parentShell;
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection selection = (IStructuredSelection) event
					.getSelection();
			// Enabled only for exactly one selected folder that is not NULL_FOLDER; that folder is
			// kept for run and isValid.
			if (selection.size() != 1) {
				setEnabled(false);
			} else if (selection.isEmpty()
					|| !(selection.getFirstElement() instanceof CmFolder)) {
				setEnabled(false);
			} else {
				this.folder = (CmFolder) selection.getFirstElement();
				setEnabled(!CmFolder.NULL_FOLDER.equals(this.folder));
			}
		}

		@Override
		public String isValid(String newText) {
			// An empty string keeps the OK button disabled without showing text, a non-empty one
			// is shown as the error, and null accepts the name; the check uses the tenant
			// currently chosen in the dialog.
			switch (CmFolder.nameIsValid(this.folder, newText, getTenant())) {
				case EMPTY:
					return ""; //$NON-NLS-1$

				case EXISTS:
					return BankingApiMessages
							.getString("GeneralMessages.nameAlreadyExists"); //$NON-NLS-1$					
			}
			return null;
		}

		private Tenant getTenant() {
			// Without the combo dialog or the map, the folder keeps its current tenant.
			if (d instanceof InputDialogWithCombo && tenantMap != null) {
				return tenantMap
						.get(((InputDialogWithCombo) d).getComboValue());
			}
			return this.folder.getTenant();
		}

	}

	/**
	 * Creates a folder under a chosen tenant and then reloads the whole folder list.
	 */
	private class NewAction extends Action implements IInputValidator {

		InputDialog in;

		Map<String, Tenant> tenantMap = null;

		public NewAction(ActionFactory.IWorkbenchAction itema) {
			setText(BankingApiMessages
					.getString("GeneralMessages.createNewGroup")); //$NON-NLS-1$ 	
			setImageDescriptor(itema.getImageDescriptor());
			setDescription(itema.getDescription());
			setEnabled(true);
		}

		@Override
		public void run() {
			// With several tenants the combo starts on the first tenant from Util.getTenants(),
			// the same tenant getTenant falls back to.
			if (Util.getTenants().size() > 1) {
				tenantMap = new HashMap<>();
				List<String> tenantNames = new ArrayList<>();
				for (Tenant tenant : Util.getTenants()) {
					tenantMap.put(tenant.getName(), tenant);
					tenantNames.add(tenant.getName());
				}
				in = new InputDialogWithCombo(null, BankingApiMessages
						.getString("GeneralMessages.newGroup"), //$NON-NLS-1$ 	
						BankingApiMessages
								.getString("GeneralMessages.createNewGroup.message"), //$NON-NLS-1$ 	
						"", //$NON-NLS-1$ 	
						this,
						GeneralTexts.DEFAULT.TENANT,
						SWT.READ_ONLY,
						tenantNames,
						tenantNames.get(0));
			} else {
				in = new InputDialog(null, BankingApiMessages
						.getString("GeneralMessages.newGroup"), //$NON-NLS-1$ 	
						BankingApiMessages
								.getString("GeneralMessages.createNewGroup.message"), //$NON-NLS-1$ 	
						"", this); //$NON-NLS-1$ 	
			}
			// A full refresh is needed because the new folder must enter the table input, and the
			// size change may switch SHOW_CM_FOLDER on.
			if (in.open() == Window.OK) {
				CmFolder folder = new CmFolder();
				folder.setName(in.getValue().trim());
				folder.setTenant(getTenant());
				DB.save(folder);
				FolderController.this.refresh();
			}
		}

		@Override
		public String isValid(String newText) {
			// Passes null as the folder because the name belongs to a folder that does not exist
			// yet.
			switch (CmFolder.nameIsValid(null, newText, getTenant())) {
				case EMPTY:
					return ""; //$NON-NLS-1$

				case EXISTS:
					return BankingApiMessages
							.getString("GeneralMessages.nameAlreadyExists"); //$NON-NLS-1$
			}
			return null;
		}

		private Tenant getTenant() {
			if (in instanceof InputDialogWithCombo && tenantMap != null) {
				return tenantMap
						.get(((InputDialogWithCombo) in).getComboValue());
			}
			// In the single-tenant case every new folder goes to the first tenant.
			return Util.getTenants().get(0);
		}
	}

	/**
	 * Deletes the selected folders after a confirmation, in one transaction run under a busy
	 * cursor.
	 */
	private class DeleteAction extends Action implements
			ISelectionChangedListener {

		IStructuredSelection selection;

		public DeleteAction(ActionFactory.IWorkbenchAction itema) {
			setText(itema.getText());
			setImageDescriptor(itema.getImageDescriptor());
			setDescription(itema.getDescription());
			setEnabled(false);
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			this.selection = (IStructuredSelection) event.getSelection();
			// Disabled for an empty selection and for NULL_FOLDER alone; a mixed selection that
			// includes NULL_FOLDER stays enabled.
			if (this.selection.size() == 1
					&& CmFolder.NULL_FOLDER.equals(this.selection
							.getFirstElement())) {
				setEnabled(false);
			} else {
				setEnabled(!this.selection.isEmpty());
			}
		}

		@Override
		public void run() {
			// The confirmation counts only real folders; for example, NULL_FOLDER plus two folders
			// selected gives 2.
			int folderCount = nullFolderSelected() ? this.selection.size() - 1
					: this.selection.size();
			if (MessageDialog
					.openQuestion(
							null,
							BankingApiMessages
									.getString("GeneralMessages.ungroup"), //$NON-NLS-1$
							MessageFormat
									.format(
											Messages.getString("CmFolder.delete.message"), folderCount))) { //$NON-NLS-1$
				IProgressService service = PlatformUI.getWorkbench()
						.getProgressService();
				try {
					// busyCursorWhile shows a busy cursor, and a progress dialog if the work takes
					// long, while the loop runs.
					service.busyCursorWhile(monitor -> {
						monitor.beginTask(
								BankingApiMessages
										.getString("GeneralMessages.ungroup"), //$NON-NLS-1$
								this.selection.size());
						try (Transaction transaction = DB.beginTransaction()) {
							for (Object element : this.selection) {
								// Cancelling returns before commit, so deletions already made in
								// this loop are not committed.
								if (monitor.isCanceled()) {
									return;
								}
								CmFolder.delete((CmFolder) element);
								monitor.worked(1);
							}
							if (monitor.isCanceled()) {
								return;
							}
							transaction.commit();
							FolderController.this.provider.refreshTable();
						} catch (Throwable e) {
							Helper.getLog().log(
									new Status(IStatus.ERROR, Helper.PLUGIN_ID,
											0,
											"Failed to delete payments folder!", //$NON-NLS-1$
											e));
						}
					});
				} catch (Exception e) {
					// The checked exceptions from busyCursorWhile are rethrown unchecked.
					throw new RuntimeException(e);
				}
			}
		}

		/**
		 * True if NULL_FOLDER is anywhere in the selection.
		 */
		private boolean nullFolderSelected() {
			for (Object element : this.selection) {
				if (CmFolder.NULL_FOLDER.equals(element)) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Reacts only to SHOW_CM_FOLDER and ignores every other preference key.
		if (CmPreferenceConstants.SHOW_CM_FOLDER.getId().equals(
				event.getProperty())) {
			if (Util.getBoolean(event.getNewValue())) {
				this.sashForm.setMaximizedControl(null);
				Table table = this.tableViewer.getTable();
				// Selecting the first row, NULL_FOLDER, through the SWT table fires no selection
				// event, so the content provider is told directly.
				if (table.getItemCount() > 0) {
					table.select(0);
					this.provider.setCurrentFolder(CmFolder.NULL_FOLDER);
				}
			} else {
				this.sashForm.setMaximizedControl(this.right);
				// Hiding the pane also clears the table selection.
				this.tableViewer.setSelection(null);
			}
		}
	}
}
