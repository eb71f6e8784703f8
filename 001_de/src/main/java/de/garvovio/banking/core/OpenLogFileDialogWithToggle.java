/*
 * Variant of the log-file dialog with a toggle checkbox whose state is bound to the given
 * preference store and key. Yes opens the workspace's .metadata/.log in the desktop's default
 * application, and failures are only logged.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.application.Activator;

import java.awt.Desktop;
import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Shell;

public class OpenLogFileDialogWithToggle extends MessageDialogWithToggle {

	public OpenLogFileDialogWithToggle(Shell parentShell, String dialogTitle, String message, String toggleMessage, boolean toggleState, IPreferenceStore prefStore, String prefKey) {
		this(parentShell, dialogTitle, message, WARNING, toggleMessage, toggleState, prefStore, prefKey);
	}
	
	public OpenLogFileDialogWithToggle(Shell parentShell, String dialogTitle, String message, int dialogMessageType, String toggleMessage, boolean toggleState, IPreferenceStore prefStore, String prefKey) {
		super(parentShell, dialogTitle, null, message, dialogMessageType, new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 0, toggleMessage, toggleState);
		this.setPrefStore(prefStore);
		this.setPrefKey(prefKey);
	}

	protected void buttonPressed(int buttonId) {
		// 2 is the id of the "Yes" button
		if (buttonId == 2) {
			File f = new File(new File(Platform.getLocation().toFile(), ".metadata"), ".log");
			try {
				Desktop.getDesktop().open(f);
			} catch (Exception e) {
				Activator.getBLLogger().logError("Could not open log-file " + f.getAbsolutePath(), e);
			}
		}
		// Called after the file is opened so the superclass still sets the return code and closes
		// the dialog.
		super.buttonPressed(buttonId);
	}

}
