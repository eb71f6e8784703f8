/*
 * Asks the user to confirm deleting a payment folder. It offers one checkbox for each other
 * payment type that still holds permitted payments, so those payments can be deleted too. Flags
 * preset through the setters decide each checkbox's first state. Pressing OK copies the checkbox
 * states back into the flags before the dialog closes, and the getters return them afterwards.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.payments.FolderController;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DeleteFolderDialog extends MessageDialog {

	/**
	 * Each checkbox stays null when it is not shown, and buttonPressed then treats it as not
	 * selected.
	 */
	private Button checkboxPeriodicPay;

	private Button checkboxOpenPay;

	private Button checkboxTemplatePay;

	/**
	 * The three counts are the payments of each type that the user has permission for.
	 */
	private int openPaymentCountWithPerm;

	private int periodicPaymentCountWithPerm;

	private int paymentTemplateCountWithPerm;

	/**
	 * Each flag holds the first selection before the dialog opens and the user's choice after OK.
	 */
	boolean deletePeriodicPay = false;

	boolean deleteOpenPay = false;

	boolean deleteTemplatePay = false;

	FolderController.PaymentType paymentType;

	public DeleteFolderDialog(Shell parentShell, int openPaymentCountWithPerm, int periodicPaymentCountWithPerm,
			int paymentTemplateCountWithPerm, FolderController.PaymentType paymentType, String message) {

		// Index 0 makes OK the default button.
		super(parentShell, BankingApiMessages.getString("GeneralMessages.deleteFolder"), null,
				message, QUESTION, new String[] { IDialogConstants.OK_LABEL,
				IDialogConstants.CANCEL_LABEL }, 0);

		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.openPaymentCountWithPerm = openPaymentCountWithPerm;
		this.periodicPaymentCountWithPerm = periodicPaymentCountWithPerm;
		this.paymentTemplateCountWithPerm = paymentTemplateCountWithPerm;
		this.paymentType = paymentType;
	}

	@Override
	protected Control createCustomArea(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout gridLayout = new GridLayout(1, false);
		composite.setLayout(gridLayout);

		// A checkbox appears only for a type with at least one permitted payment that is not the
		// folder's own type. Its text gets that type's count plus the count of the folder's type.
		// For example, a TEMPLATE folder with 3 open and 5 template payments gives the open
		// checkbox 3 and 5, and the periodic checkbox is hidden when its count is 0.
		if(openPaymentCountWithPerm > 0 && paymentType != FolderController.PaymentType.OPEN) {
			checkboxOpenPay = new Button(composite, SWT.CHECK);
			checkboxOpenPay.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));	
			checkboxOpenPay.setText(Messages.getString("PaymentFolder.delete.message.countOpenPayments", openPaymentCountWithPerm, (paymentType == FolderController.PaymentType.PERIODIC) ? periodicPaymentCountWithPerm : paymentTemplateCountWithPerm)); //$NON-NLS-1$
			checkboxOpenPay.setSelection(deleteOpenPay);
		}

		// The second count again resolves to the folder's own type: the open count for an OPEN
		// folder, otherwise the template count.
		if(periodicPaymentCountWithPerm > 0 && paymentType != FolderController.PaymentType.PERIODIC) {
			checkboxPeriodicPay = new Button(composite, SWT.CHECK);
			checkboxPeriodicPay.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));	
			checkboxPeriodicPay.setText(Messages.getString("PaymentFolder.delete.message.countPeriodicPayments", periodicPaymentCountWithPerm, (paymentType == FolderController.PaymentType.OPEN) ? openPaymentCountWithPerm : paymentTemplateCountWithPerm)); //$NON-NLS-1$
			checkboxPeriodicPay.setSelection(deletePeriodicPay);
		}

		if(paymentTemplateCountWithPerm > 0 && paymentType != FolderController.PaymentType.TEMPLATE) {
			checkboxTemplatePay = new Button(composite, SWT.CHECK);
			checkboxTemplatePay.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));	
			checkboxTemplatePay.setText(Messages.getString("PaymentFolder.delete.message.countPaymentsTemplate", paymentTemplateCountWithPerm, (paymentType == FolderController.PaymentType.OPEN) ? openPaymentCountWithPerm : periodicPaymentCountWithPerm)); //$NON-NLS-1$
			checkboxTemplatePay.setSelection(deleteTemplatePay);
		}

		return composite;

	}

	@Override
	protected void buttonPressed(int buttonId) {
		// rescue selection if OK button is pressed
		if (buttonId == OK) {
			deletePeriodicPay = (checkboxPeriodicPay == null) ? false : checkboxPeriodicPay.getSelection();
			deleteOpenPay = (checkboxOpenPay == null) ? false : checkboxOpenPay.getSelection();
			deleteTemplatePay = (checkboxTemplatePay == null) ? false : checkboxTemplatePay.getSelection();
		}
		super.buttonPressed(buttonId); 
	}

	protected boolean getCheckboxValueOpenPay() {
		return deleteOpenPay;
	}

	protected boolean getCheckboxValuePeriodicPay() {
		return deletePeriodicPay;
	}

	protected boolean getCheckboxValueTemplatePay() {
		return deleteTemplatePay;
	}

	/**
	 * Affects the checkbox only if called before the dialog area is created, since
	 * createCustomArea reads the flag just once.
	 */
	protected void setCheckboxOpenPay(boolean value){
		deleteOpenPay = value;
	}

	protected void setCheckboxPeriodicPay(boolean value){
		deletePeriodicPay = value;
	}

	protected void setCheckboxTemplatePay(boolean value){
		deleteTemplatePay = value;
	}
}
