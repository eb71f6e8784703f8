/*
 * Lets the user pick another workspace directory and lists that workspace's users as checkable
 * rows for import. Every edit of the directory field runs a chain of checks: the text is not
 * empty, the path is an existing directory, it is not the current platform location, and it holds
 * a jdbc.properties file. Only a path that passes all of them reaches loadUsers. loadUsers opens
 * the other workspace's database from its JDBC settings in a background runnable and checks that
 * its db_layout value equals the current one. It then fills the table with users who are not
 * deleted and belong to a tenant known here. The page counts as complete while at least one row is
 * checked, and getSelectedUsers and getDirectory hand the result to the wizard.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DatabaseConnection;
import de.garvovio.banking.database.api.JdbcSettings;
import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;

import io.ebean.Database;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public final class UserImportSelectDirPage extends WizardPage {

	private IFileStore directory;
	
	private Table usersTable;
	
	/**
	 * Filled once in the constructor from Util.getTenants, so tenants added while the page is open
	 * are not seen; the query in loadUsers uses these names as its IN filter.
	 */
	private final List<String> currentTenantNames;

	/**
	 * Written by the background runnable and read on the caller's thread after run returns; reset
	 * to null before each load so a failed or cancelled load leaves the table empty.
	 */
	private List<User> loadedUsers;
	
	public UserImportSelectDirPage() {
		super("UserImportSelectDirPage");
		
		setTitle(Messages.getString("UserImportSelectDirPage.title"));
		setDescription(Messages.getString("UserImportSelectDirPage.description"));
		
		currentTenantNames = new ArrayList<String>();
		for (Tenant t : Util.getTenants())
			currentTenantNames.add(t.getName());
	}
	
	@Override
	public void createControl(Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		composite.setLayout(new GridLayout(3, false));
		
		setControl(composite);
		
		new Label(composite, SWT.NONE).setText(BankingApiMessages.getString ("GeneralMessages.directory"));
		final Text directoryField = new Text(composite, SWT.BORDER);
		directoryField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		directoryField.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// Each check that fails sets an error, marks the page incomplete and returns
				// early.
				if (directoryField.getText() == null || directoryField.getText().length() == 0) {
					setErrorMessage(Messages.getString("UserImportSelectDirPage.error.noDirectory"));
					setPageComplete(false);
					return;
				}
				// Assigned before the directory check, so getDirectory returns the last typed path
				// whether or not it passed the checks.
				directory = EFS.getLocalFileSystem().fromLocalFile(new File(directoryField.getText()));
				if (!directory.fetchInfo().isDirectory()) {
					setErrorMessage(BankingApiMessages.getString("GeneralMessages.directoryDoesNotExist"));
					setPageComplete(false);
					return;
				}
				try {
					File localFile = directory.toLocalFile(EFS.NONE, null);
					String currentWs = Platform.getLocation().toFile().getAbsolutePath();
					// Importing from the running workspace itself is rejected by comparing
					// absolute paths as strings.
					if (localFile.getAbsolutePath().equals(currentWs)) {
						setErrorMessage(Messages.getString("UserImportSelectDirPage.error.selectedCurrentWorkspace"));
						setPageComplete(false);
						return;
					}
				} catch (CoreException e1) {
					setErrorMessage(e1.getLocalizedMessage());
					setPageComplete(false);
					Activator.getDefault().getLog().log(e1.getStatus());
					return;
				}
				// a workspace is recognized by its JDBC settings file
				IFileStore tmpMetaFile = directory.getChild("jdbc.properties");
				if (tmpMetaFile.fetchInfo().exists()) {
					// Only the error is cleared here; whether the page is complete is decided by
					// loadUsers.
					setErrorMessage(null);
					loadUsers(directory);
				} else {
					setErrorMessage(Messages.getString("UserImportSelectDirPage.error.noWorkspace"));
					setPageComplete(false);
				}
			}
		});
		
		final Button browseDirButton = new Button(composite, SWT.PUSH);
		browseDirButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		browseDirButton.setText(BankingApiMessages.getString ("GeneralMessages.browse"));
		browseDirButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {							
				final DirectoryDialog fd = new DirectoryDialog(getShell());
				if (directoryField.getText() != null && directoryField.getText().length() > 0)
					fd.setFilterPath(directoryField.getText());
				// open returns null on cancel; setText fires the modify listener, so browsing runs
				// the same checks and loading as typing.
				final String s = fd.open();
				if (s != null)
					directoryField.setText(s);
			}
		});
		
		final Label usersLabel = new Label(composite, SWT.NONE);
		// Label and table each span two rows of the three-column grid, so the clear and select-all
		// buttons stack in the third column beside the table.
		usersLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 2));
		usersLabel.setText(BankingApiMessages.getString("GeneralMessages.users"));
		usersTable = new Table(composite, SWT.CHECK | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		usersTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
		usersTable.addListener(SWT.Selection, new Listener() {

			public void handleEvent(final Event e) {
				// Only check-box toggles recompute completion; plain row selection leaves it
				// unchanged. The page is complete as soon as one checked row is found.
				if (e.detail == SWT.CHECK) {
					TableItem[] items;
					items = usersTable.getItems();
					for (TableItem i : items) {
						if (i.getChecked()) {
							setPageComplete(true);
							return;
						}
					}
					setPageComplete(false);
				}
			}

		});
		final Button clearSelection = new Button(composite, SWT.PUSH);
		clearSelection.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		clearSelection.setText(Messages.getString("UserImportSelectUsersPage.clearSelection"));
		clearSelection.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				for (TableItem ti : usersTable.getItems())
					ti.setChecked(false);
				setPageComplete(false);
			}
		});
		final Button selectAll = new Button(composite, SWT.PUSH);
		selectAll.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		selectAll.setText(Messages.getString("AddUserWizard.selectAll"));
		selectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				for (TableItem ti : usersTable.getItems())
					ti.setChecked(true);
				// With an empty table, select all leaves the page incomplete.
				setPageComplete(usersTable.getItemCount() > 0);
			}
		});
		
		Dialog.applyDialogFont(composite);
		
		// The page starts incomplete until a load fills the table.
		setPageComplete(false);
	}

	public List<User> getSelectedUsers() {
		// Returns null before createControl, and an empty list when nothing is checked.
		if (usersTable == null)
			return null;
		
		List<User> users = new ArrayList<User>();
		for (TableItem item : usersTable.getItems()) {
			if (item.getChecked())
				users.add((User) item.getData());
		}
		
		return users;
	}

	public IFileStore getDirectory() {
		return directory;
	}

	public void loadUsers(final IFileStore workspaceDir) {
		if (usersTable == null)
			return;
		
		usersTable.removeAll();
		loadedUsers = null;
		try {
			// Forked and cancelable: the runnable leaves the UI thread, and the table is filled
			// only after run returns. The three monitor units cover settings, connection and
			// version check. A cancel after any of them returns with loadedUsers still null, so
			// the page ends incomplete with no error shown.
			getContainer().run(true, true, new IRunnableWithProgress() {
				
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException,
						InterruptedException {
					monitor.beginTask(Messages.getString("UserImportSelectUsersPage.loadingUsers"), 3);
					try {
						JdbcSettings settings = new JdbcSettings(workspaceDir.toLocalFile(EFS.NONE, null));
						monitor.worked(1);
						if (monitor.isCanceled())
							return;
						
						Database newServer = DatabaseConnection.createNewEbeanServer(settings);
						monitor.worked(1);
						if (monitor.isCanceled())
							return;
						
						checkDbVersion(newServer);
						monitor.worked(1);
						if (monitor.isCanceled())
							return;
						
						// Keeps users with deleted false and any tenant name in the current list;
						// with current tenants A and B, a user only in tenant C is left out.
						loadedUsers = newServer.find(User.class).where().eq("deleted", false).in("tenants.name", currentTenantNames).findList();
					} catch (Exception e) {
						// Every failure, a UserImportException included, is wrapped so the catch
						// below shows the cause's localized message.
						throw new InvocationTargetException(e);
					}
				}
			});
		} catch (InvocationTargetException e) {
			Activator.getDefault().getLog().log(new Status (IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to load users from workspace " + workspaceDir.getName(), e));
			setErrorMessage(e.getCause().getLocalizedMessage());
			setPageComplete(false);
		} catch (InterruptedException e) {
			Activator.getDefault().getLog().log(new Status (IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to load users from workspace " + workspaceDir.getName(), e));
		}
		
		// An empty result takes the else branch, so inside this branch setPageComplete always gets
		// true.
		if (loadedUsers != null && loadedUsers.size() > 0) {
			for (User user : loadedUsers) {
				final TableItem tmpTableItem = new TableItem(usersTable, SWT.NONE);
				tmpTableItem.setData(user);
				tmpTableItem.setText(user.getName());
				// All loaded users start checked.
				tmpTableItem.setChecked(true);
			}
			setPageComplete(!loadedUsers.isEmpty());
			// Once users are listed, the page shows the title and message of the user selection
			// step.
			setMessage(Messages.getString("UserImportSelectUsersPage.description"));
			setTitle(Messages.getString("UserImportSelectUsersPage.title"));
		} else
			setPageComplete(false);
	}

	/**
	 * Reads db_layout from the source database by its key name and compares it by string equality
	 * with the current workspace's value: 12 against 12 passes, 12 against 13 throws
	 * differentVersions. A missing source value throws invalidSourceDb, and a missing target value
	 * throws a RuntimeException.
	 */
	private void checkDbVersion(final Database newServer) throws UserImportException {
		ApplicationInfo sourceInfo = newServer.find(ApplicationInfo.class, ApplicationInfo.PropKey.db_layout.name());
		if (sourceInfo == null || sourceInfo.getPropValue() == null)
			throw new UserImportException("UserImportSelectUsersPage.error.invalidSourceDb");
		ApplicationInfo targetInfo = ApplicationInfo.findByKey(ApplicationInfo.PropKey.db_layout);
		if (targetInfo == null || targetInfo.getPropValue() == null)
			throw new RuntimeException("No DB layout in target workspace!");
		if (!sourceInfo.getPropValue().equals(targetInfo.getPropValue()))
			throw new UserImportException("UserImportSelectUsersPage.error.differentVersions");
	}
	
	/**
	 * Holds a message key, not text; getMessage and getLocalizedMessage both resolve it through
	 * Messages, so the page shows translated text.
	 */
	private final class UserImportException extends Exception {
		private static final long serialVersionUID = -6054073173098327705L;
		private final String messageKey;
		
		public UserImportException(String messageKey) {
			this.messageKey = messageKey;
		}
		
		@Override
		public String getLocalizedMessage() {
			return Messages.getString(messageKey);
		}
		
		@Override
		public String getMessage() {
			return getLocalizedMessage();
		}
	}
}
