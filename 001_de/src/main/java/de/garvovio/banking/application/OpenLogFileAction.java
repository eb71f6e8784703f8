/*
 * Menu action that opens the workbench log file in the desktop's default application for that file
 * type.
 */
package de.garvovio.banking.application;

import de.garvovio.banking.Messages;

import java.awt.Desktop;
import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * An action to open the log file.
 */
public class OpenLogFileAction extends Action implements
		ActionFactory.IWorkbenchAction {

	/**
	 * The constructor.
	 * 
	 * @param window
	 *            The window containing this action.
	 */
	public OpenLogFileAction(IWorkbenchWindow window) {
		setText(Messages.getString("ApplicationActionBarAdvisor.openLogfile"));
		setId("open_datadir");
	}

	
	public void run() {
		try {
			// The log is .metadata/.log inside the workspace location. Any failure, such as a
			// missing file or no desktop support, is rethrown unchecked.
			Desktop.getDesktop().open(new File(new File(Platform.getLocation().toFile(),".metadata"),".log"));
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void dispose() {
	}
}
