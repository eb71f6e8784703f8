/*
 * A question dialog with three buttons: Yes, a localized print-all label and Cancel. Its open()
 * returns the index of the pressed button, and Yes is the default.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.transfer.api.TransferApiMessages;

import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class NotificationPrintDialog extends MessageDialog {

	public NotificationPrintDialog(Shell parentShell, String title, String message) {
		super(parentShell, title, null, message, QUESTION, new String[] {
				IDialogConstants.YES_LABEL, TransferApiMessages.getString(Locale.getDefault(), "SEPANoticationPrinter.printOnlyRejected.noPrintAll"), IDialogConstants.CANCEL_LABEL }, 0);
	}

	/**
	 * Always shows the question icon.
	 */
	public Image getImage() {
		return getQuestionImage();
	}

}
