package de.garvovio.banking.application;

import de.garvovio.banking.Messages;

import java.awt.Desktop;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * An action to open the data directory.
 */
public class OpenDataDirAction extends Action implements
		ActionFactory.IWorkbenchAction {

	/**
	 * The constructor.
	 * 
	 * @param window
	 *            The window containing this action.
	 */
	public OpenDataDirAction(IWorkbenchWindow window) {
		setText(Messages.getString("ApplicationActionBarAdvisor.openDatadir"));
		setId("open_datadir");
	}

	
	/**
	 * Opens the workspace location in the desktop's file browser. Any failure, including an
	 * unsupported Desktop, is rethrown unchecked.
	 */
	public void run() {
		try {
			Desktop.getDesktop().open(Platform.getLocation().toFile());
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void dispose() {
	}
}
