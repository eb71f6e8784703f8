/*
 * Records a Swiss post account recipient on a wizard page. The page builds address, country,
 * account number and purpose fields and fills them from the shared recipient object.
 * loadRecipientInfo writes the field values back to that object, and checkData validates them in a
 * fixed order. displayChanges marks the account number or purpose wherever it differs from the
 * historic recipient.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.RecipientPageWithAddress;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class PostAccountRecipientPage extends RecipientPageWithAddress<PostAccountRecipient> {

	public PostAccountRecipientPage(PostAccountRecipient postAccountRecipient) {
		super("PostAccountRecipientPage", "PostAccountRecipientPage", postAccountRecipient);
	}

	@Override
	protected PaymentType getPaymentType() {
		return PaymentType.SWISS_POST_ACCOUNT;
	}

	@Override
	protected final String getContextHelpId() {
		return null;
	}

	@Override
	protected void internalCreateControl(Composite parent) {
		
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		createAddressTFWithButton(parent, true);

		createRecipientCountryLabel(parent);
		// The country choice is limited to the codes for Switzerland and Liechtenstein.
		setRecipientCountries(new String[] { "CH", "LI" });
		createRecipientCountryCombo(parent, false, false);
		
		new Label(parent, SWT.NONE).setText(Messages.getString("BaseWizardPage.postAccountNumber")); //$NON-NLS-1$
		// The field takes the digit pattern and the length 9. isRecipientAccNumberValid also
		// rejects values shorter than 8, so only 8 or 9 digits pass.
		createRecipientAccNumberTF(parent, null, RegularExpressions.DIGITS.getPattern(), 9 , true, false);

		createPurposeLabel(parent);
		createPurposeTF(parent, RegularExpressions.SEPA_GUI.getPattern(), 140);
		
		// The fields are filled only after every control has been created, because the setters
		// write into those controls.
		AddressData addressData = recipient.getAddress();
		addressHandler.setAddress(addressData);
		setRecipientCountryCode(addressData.getCountry());
		setRecipientAccNumber(recipient.getAccountNumber());
		setPurpose(recipient.getPurpose());

	}

	@Override
	protected void displayChanges() {

		displayBaseChanges();

		// A decoration showing the old value appears only where the current and historic values
		// differ, so unchanged fields stay plain.
		if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
			displayOldValueAsDecoration(recipientAccNumberTF, historicRecipient.getAccountNumber());
		}

		if (StringUtils.valuesDiffer(recipient.getPurpose(), historicRecipient.getPurpose())) {
			displayOldValueAsDecoration(purposeTF, historicRecipient.getPurpose());
		}

	}

	@Override
	protected void loadRecipientInfo() {

		recipient.setDisplayName(getRecipientDisplayName());
		recipient.setName(getRecipientName());
		recipient.setTenant(getTenant());
		
		// The country picked in the combo replaces whatever country the address handler returned.
		// The combo is the only source of the stored country.
		AddressData addressData = addressHandler.getAddress();
		addressData.setCountry(getRecipientCountryCode());
		recipient.setAddress(addressData);

		recipient.setAccountNumber(getRecipientAccNumber());
		recipient.setPurpose(getPurpose());
		
	}

	@Override
	public void checkData() {
		// On a read-only page validation is skipped and the page-complete state is left untouched.
		if (isReadOnly) 
			return;

		// Checks run in this order and stop at the first failure, so only the earliest problem is
		// reported.
		if (!isRecipientDisplayNameValid())
			return;

		if (!isRecipientDisplayNameAllowed())
			return;

		if (!isRecipientNameValid())
			return;

		if (!isRecipientAccNumberValid())
			return;

		if (!isPurposeValid())
			return;

		// Messages are cleared and the page marked complete only when every check above has
		// passed.
		setErrorMessage(null);
		setMessage(null);
		setPageComplete(true);
	}

	@Override
	protected boolean checkRecipientAddress() {
		return true;
	}

	@Override
	protected boolean isRecipientAccNumberValid() {
		if (super.isRecipientAccNumberValid() == false) {
			return false;
		}
		// This runs after the base check has passed. For example, "1234567" (7 digits) fails here
		// and sets the invalid-number message, while "12345678" passes.
		if (recipientAccNumber.length() < 8) {
			setPageIncomplete(Messages.getString("BaseWizardPage.postAccountNumberIsInvalid")); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	@Override
	protected final String getMessageRecipientAccNumberIsInvalid() {
		return Messages.getString("BaseWizardPage.postAccountNumberIsInvalid");
	}

	@Override
	protected final String getMessageRecipientAccNumberIsMandatory() {
		return Messages.getString("BaseWizardPage.postAccountNumberIsMandatory");
	}

	@Override
	protected Pattern getRecipientNamePattern() {
		return RegularExpressions.SEPA_GUI.getPattern();
	}

	@Override
	protected int getRecipientNameLength() {
		return 70;
	}

	@Override
	protected PostAccountRecipient loadHistoricRecipient(PaymentRecipient paymentRecipient) {
		return new PostAccountRecipient(paymentRecipient);
	}

}
