/*
 * Imports users from a restored workspace into the current one as a task run with progress. run
 * opens an Ebean server on the restored workspace's database as the source and then hands control
 * to the base class's run. Any Throwable is logged and shown in an error dialog. The base class
 * calls back here to ask about overwriting existing users and to get the tenants for imported
 * users. Both dialogs are sent to the UI thread through Display.
 */
package de.garvovio.banking.wizard;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.AbstractUserImportRunner;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DatabaseConnection;
import de.garvovio.banking.database.api.JdbcSettings;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * {@link Runnable} to import the users from a restored workspace into the actually
 * running workspace. If a user exists the user is asked whether to overwrite it.
 * 
 * @see AbstractUserImportRunner
 */
public final class UserImportRunner extends AbstractUserImportRunner implements IRunnableWithProgress {

	private final Shell shell;

	public UserImportRunner(Shell shell, IFileStore sourceWorkspace, List<User> users) throws CoreException {
		// The source workspace and the key directory are converted to local files (flag 0, no
		// monitor). The key directory is null when Application.KEY_DIR is unset.
		super(sourceWorkspace.toLocalFile(0, null), getApplicationKeyDir(), users);
		this.shell = shell;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			// The source must be set before run(), which reads the users from it.
			setSource(DatabaseConnection.createNewEbeanServer(new JdbcSettings(getWorkspaceDir())));
			run();
		}
		catch (Throwable t) {
			handleThrowable(t);
		}
	}

	@Override
	protected boolean askUserOverwrite(final String userName) {
		// A list carries the answer out of the anonymous Runnable, whose code cannot assign a
		// local variable.
		final List<Boolean> resultList = new ArrayList<>();
		// syncExec waits for the answer, so the import continues only after the user decides.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				String title = Messages.getString("UserImportRunner.userExists.title");
				String message = MessageFormat.format(Messages.getString("UserImportRunner.userExists.import"), userName);
				resultList.add(MessageDialog.openQuestion(shell, title, message));
			}
		});
		// An empty list or a null entry counts as "do not overwrite".
		return (resultList.isEmpty() || resultList.get(0) == null) ? false : resultList.get(0);
	}

	/**
	 * Returns the tenants of the application for the imported users.
	 */
	@Override
	protected List<Tenant> getImportingUserTenants() {
		return Util.getTenants();
	}

	@Override
	protected void handleThrowable(Throwable t) {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error importing the users from workspace " + getWorkspaceDir().getName(), t));

		// The message is read on the worker thread before the dialog is posted.
		final String message = t.getLocalizedMessage();
		// asyncExec shows the error without blocking the worker thread that is ending the import.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openError(shell, Messages.getString("UserImportRunner.error.title"), MessageFormat.format(Messages.getString("UserImportRunner.error.importFailed"), message));
			}
		});
	}

	private static File getApplicationKeyDir() throws CoreException {
		return (Application.KEY_DIR != null ? Application.KEY_DIR.toLocalFile(0, null) : null);
	}
}
