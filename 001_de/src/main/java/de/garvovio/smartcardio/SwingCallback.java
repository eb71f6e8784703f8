/*
 * Collects PINs through Swing dialogs and shows notices while a PIN is typed elsewhere, such as on
 * a reader's pinpad. The get methods block on modal JOptionPane prompts and return the typed
 * characters, or null when the user cancels. The askingFor methods open a modeless, always-on-top
 * notice and return at once. That dialog is kept in currentDialog so hideDialog can close it when
 * the card step ends. setSignatureData must be called before askingForSignaturePIN for its order
 * details to appear, and those details are cleared after that one prompt.
 */
package de.garvovio.smartcardio;

import de.garvovio.util.HexTool;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

public class SwingCallback implements ZKACallback{

	/**
	 * Last dialog opened by showDialog; hideDialog and isDialogVisible act only on this one.
	 */
	private JDialog currentDialog = null;
	/**
	 * These four fields are set by setSignatureData and read and cleared by askingForSignaturePIN,
	 * so each set applies to a single prompt.
	 */
	private String bankName;
	private String ticket;
	private String orderType;
	private byte[] signatureDigest;
	
	public SwingCallback() {
	}

	@Override
	public char[] getTransportPIN(byte[] zkaRetriesData) {
		JPasswordField passField = new JPasswordField();
		
		int ret = JOptionPane.showConfirmDialog(null, new Object[]{Messages.getString("SwingCallback.password.message"),passField},//$NON-NLS-1$
				Messages.getString("SwingCallback.password.title"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE); //$NON-NLS-1$
		// Any other result, such as cancel or closing the window, yields null, which the caller
		// must treat as no PIN.
		if (ret==JOptionPane.OK_OPTION){
			return passField.getPassword();
		}
		return null;
	}

	@Override
	public char[] getSignaturePIN(byte[] zkaRetriesData) {
		JPasswordField spinField = new JPasswordField();
		
		int ret = JOptionPane.showConfirmDialog(null, new Object[]{Messages.getString("SwingCallback.signaturePin.message"),spinField},//$NON-NLS-1$
				Messages.getString("SwingCallback.signaturePin.title"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE); //$NON-NLS-1$
		if (ret==JOptionPane.OK_OPTION){
			return spinField.getPassword();
		}
		return null;
	}

	@Override
	public char[][] getOldAndNewSignaturePIN() {
		JPasswordField oldSpinField = new JPasswordField();
		JPasswordField newSpinField = new JPasswordField();
		JPasswordField newSpinField2 = new JPasswordField();
		
		int ret = JOptionPane.showConfirmDialog(null, new Object[]{
				Messages.getString("SwingCallback.signaturePin.change.old"),oldSpinField,//$NON-NLS-1$
				Messages.getString("SwingCallback.signaturePin.change.new"),newSpinField,//$NON-NLS-1$
				Messages.getString("SwingCallback.signaturePin.change.new2"),newSpinField2},//$NON-NLS-1$
				Messages.getString("SwingCallback.signaturePin.change.title"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE); //$NON-NLS-1$
		// Both new-PIN fields must match exactly; a mismatch such as 1234 against 1243 returns
		// null just like cancel, so the caller can't tell the two apart.
		if (ret==JOptionPane.OK_OPTION && Arrays.equals(newSpinField.getPassword(), newSpinField2.getPassword())){
			return new char[][]{oldSpinField.getPassword(),newSpinField.getPassword()} ;
		}
		return null;
	}

	@Override
	public char[][] getOldAndNewTransportPIN() {
		JPasswordField oldPassField = new JPasswordField();
		JPasswordField newPassField = new JPasswordField();
		JPasswordField newPassField2 = new JPasswordField();
		
		int ret = JOptionPane.showConfirmDialog(null, new Object[]{
				Messages.getString("SwingCallback.password.change.old"),oldPassField,//$NON-NLS-1$
				Messages.getString("SwingCallback.password.change.new"),newPassField,//$NON-NLS-1$
				Messages.getString("SwingCallback.password.change.new2"),newPassField2},//$NON-NLS-1$
				Messages.getString("SwingCallback.password.change.title"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE); //$NON-NLS-1$
		// Same rule as the signature change: the second entry must equal the first, or null is
		// returned.
		if (ret==JOptionPane.OK_OPTION && Arrays.equals(newPassField.getPassword(), newPassField2.getPassword())){
			return new char[][]{oldPassField.getPassword(),newPassField.getPassword()} ;
		}
		return null;
	}

	@Override
	public void askingForTransportPIN(byte[] zkaRetriesData) {
		String message = Messages.getString("SwingCallback.password.pinpad.message"); //$NON-NLS-1$
		
		// Retries are shown only after a failed attempt: {3,2} adds the line, while {3,3}, null or
		// a one-byte array add nothing. The maximum goes in as format argument 0 and the retries
		// left as argument 1.
		if (zkaRetriesData!=null && zkaRetriesData.length>=2 && zkaRetriesData[1]<zkaRetriesData[0]){
			message += "\n";//$NON-NLS-1$
			message += MessageFormat.format(Messages.getString("SwingCallback.retries"), zkaRetriesData[0], zkaRetriesData[1]);//$NON-NLS-1$
		}
		// The empty options array leaves the notice with no buttons, and the modeless type lets
		// setVisible return so the caller can go on talking to the card.
		showDialog(new JOptionPane(message,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,new Object[0]),Messages.getString("SwingCallback.password.title"),Dialog.ModalityType.MODELESS);//$NON-NLS-1$
	}

	/**
	 * Stores order details for the next signature-PIN notice only; any argument may be null, and a
	 * null bankName or orderType falls back to the generic message.
	 */
	public void setSignatureData(String bankName, String orderType, byte[] signatureDigest, String ticket){
		this.bankName = bankName;
		this.orderType = orderType;
		this.signatureDigest = signatureDigest;
		this.ticket = ticket;
	}
	
	@Override
	public void askingForSignaturePIN(byte[] zkaRetriesData) {
		String pinText;
		// The detailed message needs both orderType and bankName; if either is null the generic
		// text is used.
		if (orderType != null && bankName != null) {
			pinText = MessageFormat.format(Messages.getString("SwingCallback.signaturePin.pinpad.message"),  orderType,
					bankName);
		} else {
			pinText = Messages.getString("SwingCallback.signaturePin.pinpad.message2"); //$NON-NLS-1$
		}
		if (ticket != null && !ticket.isEmpty()) {
			pinText +="\n\n"; //$NON-NLS-1$
			pinText += ticket;
		}
		if (signatureDigest != null){
			pinText +="\n"; //$NON-NLS-1$
			pinText += MessageFormat.format(Messages.getString("SwingCallback.signatureHash"),HexTool.toHex(signatureDigest)); //$NON-NLS-1$
		}
		if (zkaRetriesData!=null && zkaRetriesData.length>=2 && zkaRetriesData[1]<zkaRetriesData[0]){
			pinText += "\n";//$NON-NLS-1$
			pinText += MessageFormat.format(Messages.getString("SwingCallback.retries"), zkaRetriesData[0], zkaRetriesData[1]);//$NON-NLS-1$
		}
		showDialog(new JOptionPane(pinText,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,new Object[0]),Messages.getString("SwingCallback.signaturePin.title"),Dialog.ModalityType.MODELESS); //$NON-NLS-1$
		// Clearing after the dialog opens keeps these details off a later signature prompt unless
		// setSignatureData is called again.
		ticket = null;
		orderType = null;
		bankName = null;
		signatureDigest = null;
	}

	@Override
	public void askingForTransportPINChange(byte[] zkaRetriesData) {
		String message = Messages.getString("SwingCallback.password.change.pinpad.message"); //$NON-NLS-1$
		if (zkaRetriesData!=null && zkaRetriesData.length>=2 && zkaRetriesData[1]<zkaRetriesData[0]){
			message +="\n";//$NON-NLS-1$
			message += MessageFormat.format(Messages.getString("SwingCallback.retries"), zkaRetriesData[0], zkaRetriesData[1]);//$NON-NLS-1$
		}
		
		showDialog(new JOptionPane(message,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,new Object[0]),Messages.getString("SwingCallback.password.change.title"),Dialog.ModalityType.MODELESS);//$NON-NLS-1$
	}

	@Override
	public void askingForSignaturePINChange(byte[] zkaRetriesData) {
		String message = Messages.getString("SwingCallback.signaturePin.change.pinpad.message"); //$NON-NLS-1$
		if (zkaRetriesData!=null && zkaRetriesData.length>=2 && zkaRetriesData[1]<zkaRetriesData[0]){
			message +="\n";//$NON-NLS-1$
			message += MessageFormat.format(Messages.getString("SwingCallback.retries"), zkaRetriesData[0], zkaRetriesData[1]);//$NON-NLS-1$
		}
		
		showDialog(new JOptionPane(message,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,new Object[0]),Messages.getString("SwingCallback.signaturePin.change.title"),Dialog.ModalityType.MODELESS);//$NON-NLS-1$
	}
	
	public void hideDialog(){
		// Does nothing when no dialog was shown yet or it is already hidden.
		if (currentDialog!=null && currentDialog.isVisible()){
			currentDialog.setVisible(false);
		}
	}
	
	private void showDialog(JOptionPane pane, String title, Dialog.ModalityType modal){
		// The new dialog replaces the reference without closing any earlier one, so only the
		// latest can later be hidden through hideDialog.
		currentDialog = pane.createDialog(title);
		currentDialog.setAlwaysOnTop(true);
		currentDialog.setModalityType(modal);
		currentDialog.setVisible(true);
	}
	
	public boolean isDialogVisible(){
		return currentDialog!=null && currentDialog.isVisible();
	}

	public void showSuccessfullyChangedDialog(boolean isSignature){
		// Closes the pinpad notice first so the modal success message isn't shown alongside it.
		hideDialog();
		if (isSignature)
			JOptionPane.showMessageDialog(null, Messages.getString("SwingCallback.signaturePin.changed.message"), Messages.getString("SwingCallback.signaturePin.changed.title"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		else
			JOptionPane.showMessageDialog(null, Messages.getString("SwingCallback.password.changed.message"), Messages.getString("SwingCallback.password.changed.title"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Opens a modeless notice naming the terminal; it stays open until hideDialog is called or the
	 * window is closed.
	 */
	public void showCardMissingDialog(String terminalName){
		String message = MessageFormat.format(Messages.getString("SwingCallback.waitingForCard.message"), terminalName);				 //$NON-NLS-1$
		showDialog(new JOptionPane(message,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,new Object[0]),Messages.getString("SwingCallback.waitingForCard.title"),Dialog.ModalityType.MODELESS); //$NON-NLS-1$
	}
	
	
}
