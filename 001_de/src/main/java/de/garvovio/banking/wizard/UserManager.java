/*
 * Lists every user from User.getAll() in a sortable table in a resizable dialog, where an
 * administrator can create, modify, delete, reset, lock and unlock users and remove their
 * two-factor tokens. The table's selection listener stores the chosen row in selectedUser and
 * enables only the buttons that fit that user. Each button handler acts on selectedUser and then
 * reloads the table from User.getAll(). Delete and reset run inside SafeRunner, so a thrown
 * exception becomes an error dialog posted to the display thread. UserLabelProvider fills the ten
 * columns by index, so the order in which columns are created must match its switch cases.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AdminLogger;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.api.UserAPI;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.application.EncryptLocalData;
import de.garvovio.banking.bank.SoftwareToken;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.License;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.gui.swt.BLLabelProvider;

import io.ebean.Transaction;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The table does not observe the users, so each handler that changes data reloads it with
 * viewer.setInput(User.getAll()) to show the new state.
 */
public class UserManager extends TitleAreaDialog {
	
	private TableViewer viewer;
	private Button newButton;
	private Button deleteButton;
	private Button modifyButton;
	private Button resetButton;
	private Button unlockButton;
	private Button lockButton;
	private Button remove2FAButton;
	/**
	 * The modify, delete, reset, unlock, lock and 2FA handlers act on this user, and the selection
	 * and double-click listeners write it. The selection listener's else branch disables the
	 * buttons but leaves this field as it was.
	 */
	private User selectedUser;
	

	/**
	 * Help context id bound to the dialog area when a workbench help system is available.
	 */
	private static final String CONTEXT_HELP = "de.garvovio.banking.application.general_user_administration";
	
	/**
	 * Comparator to sort users alphabetically
	 */
	private final ViewerComparator comparator= new ViewerComparator() {
		// String elements get category 1 and everything else gets 0, so any String rows sort after
		// the users.
		@Override
		public int category(Object element) {
			if (element instanceof String) {
				return 1;
			} else {
				return 0;
			}
		}
		
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			int cat1= category(e1);
			int cat2= category(e2);
			
			// When the categories differ they alone decide the order. For example, a User (0)
			// against a String (1) gives -1, which puts the user first.
			if (cat1 != cat2) {
				return cat1-cat2;
			}
			
			// Two users are ordered by String.compareTo on their names, which is case-sensitive:
			// "Zed" sorts before "abe" because uppercase letters have lower code points. Any other
			// pair within one category compares as equal.
			if (e1 instanceof User && e2 instanceof User) {
				return ((User)e1).getName().compareTo(((User)e2).getName());
			} else {
				return 0;
			}
		}
	};

	public UserManager(Shell parentShell) {
		super(parentShell);
	}

	@Override
	public void create() {
		// The shell and title area exist only after super.create(), so the texts are set
		// afterwards.
		super.create();
		getShell().setText(BankingApiMessages.getString("GeneralMessages.user"));
		setTitle(BankingApiMessages.getString("GeneralMessages.userAdministration"));
		setMessage(BankingApiMessages.getString("GeneralMessages.usersDescription"), IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		IWorkbenchHelpSystem whs = PlatformUI.getWorkbench().getHelpSystem();
		if (whs != null)
			whs.setHelp(
					parent,
					CONTEXT_HELP);
		// tableComp is a two-column grid with the table on the left and the button column on the
		// right. importComp spans both columns underneath.
		Composite usersComp = (Composite)super.createDialogArea(parent);
		Composite tableComp = new Composite(usersComp, SWT.NONE);
		tableComp.setLayout(new GridLayout(2, false));
		tableComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL|GridData.GRAB_HORIZONTAL|GridData.HORIZONTAL_ALIGN_FILL|GridData.GRAB_VERTICAL|GridData.VERTICAL_ALIGN_FILL));
		
		viewer = new TableViewer(tableComp, SWT.H_SCROLL|SWT.V_SCROLL|SWT.BORDER|SWT.FULL_SELECTION);
		
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setComparator(comparator);
		viewer.setLabelProvider(new UserLabelProvider());
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				
				// Only a single User selection enables actions. enable is false when the row is
				// the logged-in user, which keeps delete, reset, lock and 2FA removal off for
				// one's own account while modify stays on. Unlock depends only on the locked
				// state.
				if (selection.size() == 1 && selection.getFirstElement() instanceof User) {
					selectedUser = (User) selection.getFirstElement();
					
					boolean enable = !Application.CURRENT_USER.equals(selectedUser);
					deleteButton.setEnabled(enable);
					modifyButton.setEnabled(true);
					resetButton.setEnabled(enable);
					unlockButton.setEnabled(selectedUser.isLocked());
					lockButton.setEnabled(enable && !selectedUser.isLocked());
					remove2FAButton.setEnabled(enable && UserAPI.hasTwoFactorToken(selectedUser));
				} else {
					deleteButton.setEnabled(false);
					modifyButton.setEnabled(false);
					resetButton.setEnabled(false);
					unlockButton.setEnabled(false);
					lockButton.setEnabled(false);
					remove2FAButton.setEnabled(false);
				}
			}
		});
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				selectedUser = (User) selection.getFirstElement();
				openUserDialog(selectedUser);
			}
		});
		
		final Table table = viewer.getTable();
		
		// The order of these calls fixes the column indices that UserLabelProvider.getColumnText
		// switches on, from 0 for the user name to 9 for password errors. Inserting or moving a
		// call requires changing those cases too.
		addColumn(GeneralTexts.DEFAULT.USER, table);
		addColumn(GeneralTexts.DEFAULT.ADMINISTRATOR, table);
		addColumn(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.bankAccess"), table);
		addColumn(Messages.getString("UsersPage.synchronisationAllowed"), table);
		addColumn(Messages.getString("UsersPage.salaryPermission"), table);
		// This column is created even without the payments plugin, so the later indices stay
		// aligned; in that case it is only hidden with zero width.
		addColumn(Messages.getString("UsersPage.recipient.confirmation"), table, Util.hasPaymentsPlugin());
		addColumn(GeneralTexts.DEFAULT.LICENSE_NUMBER, table);
		addColumn(Messages.getString("UsersPage.2FAactivated"), table);
		addColumn(Messages.getString("UsersPage.lastLogin"), table);
		addColumn(Messages.getString("UsersPage.passwordErrors"), table);
		
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
		
		Composite buttonsComp = new Composite(tableComp, SWT.NONE);
		buttonsComp.setLayout(new GridLayout(1, true));
		
		newButton = new Button(buttonsComp, SWT.PUSH);
		newButton.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		newButton.setText(GeneralTexts.DEFAULT.NEW);
		newButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				openUserDialog(null);
			}
		});
		
		modifyButton = new Button(buttonsComp, SWT.PUSH);
		modifyButton.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		modifyButton.setText(GeneralTexts.DEFAULT.MODIFY);
		modifyButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (selectedUser != null) {
					openUserDialog(selectedUser);
				}
			}
		});
		
		deleteButton = new Button(buttonsComp, SWT.PUSH);
		deleteButton.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		deleteButton.setText(GeneralTexts.DEFAULT.DELETE);
		deleteButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (selectedUser != null) {
					final String username = selectedUser.getName();
					// Refuses to delete the account named by the system property
					// de.garvovio.banking.user.name, as a second guard besides the disabled
					// button.
					String localUserName = System.getProperty("de.garvovio.banking.user.name");
					if (localUserName.equals(username)) {
						// Should not happen as the delete-button is disabled
						// in that case...
						return;
					}
					String message = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.confirmDeleteUser"), username);
					
					if (MessageDialog.openQuestion(getShell(), Messages.getString("UsersPage.deleteUser"), message)) {
						// deleteUser runs inside SafeRunner. Any exception, including a failed
						// database delete, is caught and shown in an error dialog queued with
						// asyncExec.
						ISafeRunnable runnable = new ISafeRunnable() {
							@Override
							public void run() {
								deleteUser(selectedUser);
							}

							@Override
							public void handleException(final Throwable t) {
								Display.getDefault().asyncExec(new Runnable()
								{
									@Override
									public void run() {
										MessageDialog.openError(
												getShell(), 
												"Error", 
												t.toString());
									}
								});
							}
						};
						SafeRunner.run(runnable);
					}
				}
				
			}
		});
		
		resetButton = new Button(buttonsComp, SWT.PUSH);
		resetButton.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		resetButton.setText(GeneralTexts.DEFAULT.RESET);
		resetButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (selectedUser != null) {
					final String username = selectedUser.getName();
					
					// Same guard as for delete: the account named by the system property is not
					// reset from here.
					String localUserName = System.getProperty("de.garvovio.banking.user.name");
					if (localUserName.equals(username)) {
						// Should not happen as the reset-button is enabled
						// only when selection is != localUser
						return;
					}

					ResetUserDialog dialog = new ResetUserDialog(UserManager.this.getShell(), selectedUser);
					if (dialog.open() == Window.OK) {
						// The password and the 2FA choice are read from the dialog after it closed
						// with OK, and are captured for the runnable.
						final char [] newPassword = dialog.getNewPassword();
						final boolean reset2FA = dialog.getReset2FA();
						
						ISafeRunnable runnable = new ISafeRunnable() {
							@Override
							public void run() throws Exception {
								// Read before resetUser, so the confirmation matches the user as
								// it was. A user with bank access (not local) gets the user-reset
								// message, and a local user gets the password-reset message.
								boolean resetLongTermPassword = !selectedUser.isLocalUser();
								resetUser(selectedUser, newPassword, reset2FA);
								if (resetLongTermPassword) {
									MessageDialog.openInformation(getShell(), 
											Messages.getString("UsersPage.resetUser.done.title"),
											Messages.getString("UsersPage.resetUser.done"));
								} else {
									MessageDialog.openInformation(getShell(), 
											Messages.getString("UsersPage.resetPassword.done.title"),
											Messages.getString("UsersPage.resetPassword.done"));
								}
							}

							@Override
							public void handleException(final Throwable t) {
								Display.getDefault().asyncExec(new Runnable()
								{
									@Override
									public void run() {
										MessageDialog.openError(
												getShell(), 
												"Error", 
												t.toString());
									}
								});
							}
						};
						SafeRunner.run(runnable);
					}
				}
			}
		});
	
		unlockButton = new Button(buttonsComp, SWT.PUSH);
		unlockButton.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		unlockButton.setText(GeneralTexts.DEFAULT.UNLOCK);
		unlockButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (selectedUser != null) {
					boolean confirmed = MessageDialog.openQuestion(getShell(),
							Messages.getString("UsersPage.unlockUser"),
							MessageFormat.format(
							Messages.getString("UsersPage.confirmUnlockUser"),
									selectedUser.getName()));
					if (confirmed) {
						// Clearing both the login and the signature error counters unlocks the
						// user. The reload then shows the new counts in the password-errors
						// column.
						selectedUser.resetLoginErrorCounter();
						selectedUser.resetSignatureErrorCounter();
						
						// Disabled right away, since the selected user is no longer locked.
						unlockButton.setEnabled(false);
						viewer.setInput(User.getAll());
					}
				}
			}
		});

		lockButton = new Button(buttonsComp, SWT.PUSH);
		lockButton.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		lockButton.setText(GeneralTexts.DEFAULT.LOCK);
		lockButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (selectedUser != null) {
					boolean confirmed = MessageDialog.openQuestion(getShell(),
							Messages.getString("UsersPage.lockUser"),
							MessageFormat.format(
							Messages.getString("UsersPage.confirmLockUser"),
									selectedUser.getName()));
					if (confirmed) {
						// Locks the user, then records the action in the admin log with the
						// current user as actor before refreshing.
						selectedUser.lock();
						
						// Log locking of user
						new AdminLogger(Activator.getBLLogger()).logUserLocked(Util.getCurrentUser(), selectedUser);
						
						lockButton.setEnabled(false);
						viewer.setInput(User.getAll());
					}
				}
			}
		});

		remove2FAButton = new Button(buttonsComp, SWT.PUSH);
		remove2FAButton.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		remove2FAButton.setText(Messages.getString("UsersPage.remove2FA"));
		remove2FAButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The token check is repeated at click time, so no question is asked for a user
				// who no longer has a token.
				if (selectedUser != null && UserAPI.hasTwoFactorToken(selectedUser)) {
					boolean confirmed = MessageDialog.openQuestion(getShell(),
							BankingApiMessages.getString("GeneralMessages.removeTwoFactorAuthentication"),
							MessageFormat.format(
									Messages.getString("UsersPage.confirmRemoveTwoFactorAuthentication"), selectedUser.getName()));
					if (confirmed) {
						UserAPI.deleteAllTwoFactorTokensForUser(
								selectedUser,
								Application.CURRENT_USER,
								Activator.getBLLogger());
						// Only this button is updated here; the 2FA column shows the change after
						// the next reload of the table input.
						remove2FAButton.setEnabled(false);
					}
				}
			}
		});
		
		// All selection-dependent buttons start disabled. New and the import and overview buttons
		// work without a selection.
		deleteButton.setEnabled(false);
		modifyButton.setEnabled(false);
		resetButton.setEnabled(false);
		unlockButton.setEnabled(false);
		lockButton.setEnabled(false);
		remove2FAButton.setEnabled(false);
		
		Composite importComp = new Composite(tableComp, SWT.NONE);
		importComp.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
		importComp.setLayout(new GridLayout(2, false));
		
		Button importUserBtn = new Button(importComp, SWT.PUSH);
		importUserBtn.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		importUserBtn.setText(Messages.getString("UsersPage.importUser"));
		importUserBtn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The import wizard is handed the viewer, and this handler does not reload the
				// table after the wizard closes.
				WizardDialog wDialog = new WizardDialog(getShell(), new UserImportWizard(viewer));
				wDialog.open();
			}
		});
		
		Button showAccountOverview = new Button(importComp, SWT.PUSH);
		showAccountOverview.setText(Messages.getString("AccountOverviewWizard.page.title"));
		showAccountOverview.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		showAccountOverview.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e) {
				WizardDialog wDialog = new WizardDialog(
						getShell(), 
						new AccountOverviewWizard());
				wDialog.open();
			}
		});
		
		Button showBankOverview = new Button(importComp, SWT.PUSH);
		showBankOverview.setText(Messages.getString("BankOverviewWizard.page.title"));
		showBankOverview.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		showBankOverview.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e) {
				WizardDialog wDialog = new WizardDialog(
						getShell(), 
						new BankOverviewWizard());
				wDialog.open();
			}
		});
		
		// First load of the table; the comparator sorts the rows by name.
		viewer.setInput(User.getAll());

		Dialog.applyDialogFont(tableComp);
		
		tableComp.layout();
		
		return usersComp;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite buttonBar) {
		// Only an OK button is created, so the dialog has no Cancel. The button handlers apply
		// their changes at once.
		createButton(buttonBar, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
	
	@Override
	protected void setShellStyle(int newShellStyle) {
		// Adds resize and maximize to whatever style the base dialog requests.
		super.setShellStyle(newShellStyle|SWT.RESIZE|SWT.MAX);
	}
	
	private void addColumn(String title, Table table) {
		addColumn(title, table, true);
	}
	/**
	 * A hidden column gets width 0 and is not resizable, so it cannot be dragged open, but it
	 * still takes up its index. Columns can be moved; reordering them on screen does not change
	 * the index the label provider receives.
	 */
	private void addColumn(String title, Table table, boolean visible) {
		TableColumn tc = new TableColumn(table, SWT.LEFT);
		tc.setResizable(visible);
		tc.setMoveable(true);
		tc.setText(title);
		tc.setWidth(visible ? 100 : 0);
	}


	/**
	 * Open dialog to modify or create a user.
	 * @param user the user or <code>null</code>, if in 'create user' mode.
	 */
	private void openUserDialog(User user) {
		// The table reloads only when the wizard finishes with OK; a cancelled wizard leaves the
		// rows untouched.
		WizardDialog wDialog = new WizardDialog(getShell(), new UserWizard(user));
		if (wDialog.open() == Window.OK) {
			viewer.setInput(User.getAll());
		}
	}
	
	/**
	 * Delete a user and move his key directory to a backup directory.
	 * @param user
	 */
	private void deleteUser(User user) {
		// try-with-resources closes the transaction. If user.delete throws before commit, closing
		// ends the transaction without committing, and the exception reaches SafeRunner. Logging
		// and key removal happen only after a successful commit.
		try (Transaction transaction = DB.beginTransaction()) {
			user.delete(false);
			transaction.commit();
			new AdminLogger(Activator.getBLLogger()).logUserDeleted(Application.CURRENT_USER, user);
			removeKeys(Util.getKeyDirectoryAsFileStore(user), user);
		}
		
		viewer.setInput(User.getAll());
	}
	
	private void removeKeys(IFileStore keyDir, User user) {
		// Nothing is done when there is no key directory or when it does not exist on disk.
		if(keyDir != null && keyDir.fetchInfo().exists()) {
			// Keys stay in place for local users, and also whenever the directory is the shared
			// application key directory, so that directory is never moved.
			if(!user.isLocalUser() && !keyDir.equals(Application.KEY_DIR)) {
				// Only move keys of non-local users
				
				// Rename custom directory to *BACKUP*
				IFileStore dest = keyDir.getParent().getChild("BACKUP_"+user.getName());
				
				// The directory is renamed to a sibling BACKUP_<name>; for example, user "u1" gets
				// BACKUP_u1 in the same parent. EFS.OVERWRITE replaces an older backup of the same
				// name. A failed move is only logged, so the deletion still stands.
				try {
					keyDir.move(dest, EFS.OVERWRITE, null);
				} catch (CoreException e) {
					Activator.getDefault().getLog().log(new Status(
							Status.ERROR,
							"de.garvovio.banking.application",
							0,
							"Could not move keyDir of deleted user from '"+keyDir.getName()+"' to backup dir '"+dest.getName(),
							e));
				}
			}
		}
	}
	
	private void resetUser(User user, char[] password, boolean reset2FA) throws IOException, GeneralSecurityException 
	{
		// The new password is wrapped in a SoftwareToken and used to copy the local encryption
		// key. UserAPI.resetUser receives that copy with the current user as actor. Exceptions
		// from either step propagate to the reset handler's SafeRunner.
		UserAPI.resetUser(Application.CURRENT_USER, 
				user, 
				EncryptLocalData.SINGLETON.copyKey(new SoftwareToken(password)), 
				Activator.getBLLogger(),
				Activator.getBLLogger(),
				null,
				reset2FA);
		
		viewer.setInput(User.getAll());
	}
	
	/**
	 * Text-only label provider; getColumnImage returns null for every cell.
	 */
	private static class UserLabelProvider extends BLLabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof User) {
				// The indices follow the addColumn order in createDialogArea. An unknown index or
				// a non-User element yields an empty string.
				switch (columnIndex) {
				case 0: // label
					return ((User)element).getName();
				case 1: // isAdmin
					return ((User)element).isAdmin() ? GeneralTexts.DEFAULT.Yes : GeneralTexts.DEFAULT.No;
				case 2: // hasBankAccess
					// Bank access is shown as the inverse of isLocalUser.
					return ((User)element).isLocalUser() ? GeneralTexts.DEFAULT.No : GeneralTexts.DEFAULT.Yes;
				case 3: // isSynchronizationAllowed
					return de.garvovio.banking.api.Util.isSyncronizationAllowed((User) element) ? GeneralTexts.DEFAULT.Yes : GeneralTexts.DEFAULT.No;
				case 4: // salaryPermission
					return getSalaryPermissionInfo((User) element);
				case 5: // recipientConfirmation
					// Matches the hidden column: without the payments plugin the value is No
					// whatever the preferences say.
					if (Util.hasPaymentsPlugin()) {
						return PreferenceUtil.doAllowRecipientConfirmation((User) element) ? GeneralTexts.DEFAULT.Yes : GeneralTexts.DEFAULT.No;
					} else {
						return GeneralTexts.DEFAULT.No;
					}
				case 6: // licenseNumber
					// Local users get an empty license cell, and so do non-local users without a
					// license.
					if(! ((User)element).isLocalUser()) {
						License l = ((User)element).getLicense();
						return (l != null ? l.getId() : "");
					}
					return "";
				case 7: // 2FA
					return UserAPI.hasTwoFactorToken((User) element) ? GeneralTexts.DEFAULT.Yes : GeneralTexts.DEFAULT.No;
				case 8: // lastLogin
					Timestamp last = ((User)element).getLastLogin();
					// Formatted with the default locale's date-time format; a user with no last
					// login gets an empty cell.
					return last == null ? "" : DateFormat.getDateTimeInstance().format(last);
				case 9: // passwordErrors
					String locked = "";
					if(((User)element).isLocked()) {
						locked = " (" + Messages.getString("UsersPage.locked") + ")";
					}
					int errors = ((User)element).getErrorCounter();
					int errorsSign = ((User)element).getErrorSignCounter();
					// An error counter of exactly 99 shows only the locked-by-admin text instead
					// of numbers.
					if(errors == 99) {
						return "(" + Messages.getString("UsersPage.lockedByAdmin") + ")";
					}
					// The two ints are added before the string is joined, because evaluation runs
					// left to right. With errors 2, errorsSign 1 and the lock suffix the cell
					// reads "3 (…)", not "21 (…)".
					return errors + errorsSign + locked;
				}
			}
			return "";
		}
		
		private String getSalaryPermissionInfo(User user) {
			// Reads the SALARY_PERMISSIONS preference stored for this user under the BANKING
			// application id.
			DatabasePreferenceStore prefStore = new DatabasePreferenceStore(
					Preference.ApplicationId.BANKING,
					user);
			String salaryPermissions = prefStore.getString(PreferenceConstants.SALARY_PERMISSIONS);
			// The values "0" to "3" map to the all, partially, none and partiallyNoDetail texts.
			// Any other value, including an unset one, yields an empty cell.
			if ("0".equals(salaryPermissions)) {
				return Messages.getString("UsersPage.salaryPermission.all");
			} else if ("1".equals(salaryPermissions)) {
				return Messages.getString("UsersPage.salaryPermission.partially");
			} else if ("2".equals(salaryPermissions)) {
				return Messages.getString("UsersPage.salaryPermission.none");
			} else if ("3".equals(salaryPermissions)) {
				return Messages.getString("UsersPage.salaryPermission.partiallyNoDetail");
			}
			return "";
		}
	}
	
	/**
	 * Workbench action that opens a new UserManager on its window's shell each time it runs.
	 */
	public static class UserManagerAction extends Action implements ActionFactory.IWorkbenchAction {

		public static final String ACTION_ID = "user_manager";
		
		private IWorkbenchWindow workbenchWindow;
		
		public UserManagerAction(IWorkbenchWindow window) {
			workbenchWindow = window;
			
			setText(BankingApiMessages.getString("GeneralMessages.userAdministration"));
			setToolTipText(BankingApiMessages.getString("GeneralMessages.usersDescription"));
			setImageDescriptor(JFaceResources.getImageRegistry().getDescriptor("system-users.png"));
			setId(ACTION_ID);
		}

		@Override
		public void run() {
			// After dispose the window reference is null, and run does nothing.
			if(workbenchWindow != null) {
				UserManager wizard = new UserManager(workbenchWindow.getShell());
				wizard.open();
			}
		}
		
		@Override
		public void dispose() {
			workbenchWindow = null;
		}
	}
}
