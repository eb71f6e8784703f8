/*
 * Warning dialog with Yes and No buttons, where Yes opens the workspace's .metadata/.log file in
 * the desktop's default application before the dialog closes. The static open methods create the
 * dialog asynchronously on the default display, so they can be called from any thread but return
 * before the dialog appears.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.application.Activator;

import java.awt.Desktop;
import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class OpenLogFileDialog extends MessageDialog {
	
	public OpenLogFileDialog(Shell parentShell, String dialogTitle, String message) {
		this(parentShell, dialogTitle, message, WARNING);
	}
	
	public OpenLogFileDialog(Shell parentShell, String dialogTitle, String message, int dialogMessageType) {
		super(parentShell, dialogTitle, null, message, dialogMessageType, new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL}, 0);
	}

	protected void buttonPressed(int buttonId) {
		// MessageDialog uses a button's index as its id, so 0 is the Yes label, which is also the
		// default button.
		if (buttonId == 0) {
			File f = new File(new File(Platform.getLocation().toFile(), ".metadata"), ".log");
			try {
				Desktop.getDesktop().open(f);
			} catch (Exception e) {
				// A failure to open the file is only logged; the dialog still closes normally.
				Activator.getBLLogger().logError("Could not open log-file " + f.getAbsolutePath(), e);
			}
		}
		super.buttonPressed(buttonId);
	}
	
	public static void open(final Shell parentShell, final String dialogTitle, final String message) {
		open(parentShell, dialogTitle, message, WARNING);
	}
	
	public static void open(final Shell parentShell, final String dialogTitle, final String message, final int dialogMessageType) {
		try {
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					OpenLogFileDialog d = new OpenLogFileDialog(parentShell, dialogTitle, message, dialogMessageType);
					d.open();
				}
			});
		} catch (Exception e) {
			Activator.getBLLogger().logError("Could not open OpenLogFileDialog!", e);
		}
	}
}
