package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.transfer.api.SendFileDetector;
import de.garvovio.banking.transfer.gui.SendFileWizard;
import de.garvovio.gui.swt.Util;
import de.garvovio.util.HexTool;
import de.garvovio.zkasecurity.KeyStore;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * The transfer API for user interaction to interact with users.
 * 
 *
 */
public class Api {

	/**
	 * Opens the send file dialog.
	 * 
	 * @param fileNames The list of the file names to send
	 */
	public static void openSendFileDialog(String[] fileNames) {
		// Opens the dialog with no detector, transaction id or description.
		openSendFileDialog(fileNames, null, null, null);
	}

	/**
	 * Opens the send file dialog.
	 * 
	 * @param fileNames The list of the file names to send
	 * @param detector must return the required transaction Id, the Execution Date and the account Number
	 * 
	 */
	public static void openSendFileDialog(final String[] fileNames, final SendFileDetector detector, final String transactionId, final String description) {
		SendFileWizard wizard = new SendFileWizard(fileNames, detector, transactionId, description);
		// The Finish button is relabelled with the send text; super must run first so that the
		// button exists.
		WizardDialog wizardDialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard) {
			@Override
			protected void createButtonsForButtonBar(Composite parent) {
				super.createButtonsForButtonBar(parent);
				Util.updateButtonText(getButton(IDialogConstants.FINISH_ID), BankingApiMessages.getString("GeneralMessages.send")); //$NON-NLS-1$
			}
		};
		wizardDialog.open();
	}

	/**
	 * Decrypt the data.
	 *
	 * @param dataHex the data in hex format
	 * @param key the key used to encrypt the data
	 * @return the string which contains the original data
	 *
	 * @throws Exception 
	 */
	public static String decryptData(String dataHex, char[] key) throws Exception {
		// Hex text is turned into bytes, decrypted with the key and decoded as UTF-8; this
		// reverses encryptData.
		byte[] encrypted = HexTool.fromHex(dataHex);
		return new String(KeyStore.decryptData(encrypted, key), "UTF-8"); //$NON-NLS-1$
	}

	/**
	 * Encrypt the data.
	 * 
	 * @param data
	 * @param key
	 * @return the encrypted data
	 * @throws Exception 
	 */
	public static String encryptData(String data, char[] key) throws Exception {
		// Encodes as UTF-8 and returns hex, so decryptData with the same key gives back the same
		// string.
		String pw = HexTool.toHex(KeyStore.encryptData(data.getBytes("UTF-8"), key)); //$NON-NLS-1$
		return pw;
	}

}
