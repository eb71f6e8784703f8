/*
 * Wizard page for editing an IID recipient. internalCreateControl builds the address, country,
 * IBAN, IID and purpose fields and fills them from the recipient; loadRecipientInfo copies field
 * values back into it; checkData decides whether the page may complete. Countries are limited to
 * CH and LI, the IID field to digits with a limit of 5, the purpose to 140 characters and the name
 * to 70. When a historic version exists, displayChanges marks each differing account, bank code or
 * purpose field with its old value.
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

/**
 * Wizard page to maintain an IID recipient
 */
public class IIDRecipientPage extends RecipientPageWithAddress<IIDRecipient>
{

	/**
	 * Constructor
	 * 
	 * @param recipient
	 *          the recipient to be maintained
	 */
	public IIDRecipientPage(IIDRecipient recipient) {
		super("IIDRecipientPage", "IIDRecipientPage", recipient);
	}


	/*
	 * @see de.garvovio.banking.payments.core.RecipientPage#getPaymentType()
	 */
	@Override
	protected PaymentType getPaymentType()
	{
		// Fixes the payment type the base page uses for this recipient.
		return PaymentType.SWISS_IID;
	}


	/**
	 * @see BasePage#getContextHelpId()
	 */
	@Override
	protected final String getContextHelpId()
	{
		return null;
	}


	/*
	 * @see RecipientPage#internalCreateControl(Composite)
	 */
	@Override
	protected void internalCreateControl(Composite parent)
	{
		// Each label is created right before its field, so the creation order pairs labels with
		// fields on the parent.
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		createAddressTFWithButton(parent, true);

		// create the country group and fill it with default values
		createRecipientCountryLabel(parent);
		// Only the country codes CH and LI are offered for the recipient.
		setRecipientCountries(new String[] { "CH", "LI" });
		createRecipientCountryCombo(parent, false, false);

		// create the account group
		createRecipientIbanLabel(parent);
		createRecipientIbanTF(parent, true);
		new Label(parent, SWT.NONE).setText(Messages.getString("BaseWizardPage.iid"));
		// The IID field accepts digits with a limit of 5; its full format is checked again in
		// isRecipientBankCodeValid.
		createRecipientBankCodeTF(parent, null, RegularExpressions.DIGITS.getPattern(), 5, true, false);

		createPurposeLabel(parent);
		createPurposeTF(parent, RegularExpressions.SEPA_GUI.getPattern(), 140);

		// Controls are filled only after all of them exist; the country combo takes its value from
		// the address country, not from a separate recipient field.
		AddressData addressData = recipient.getAddress();
		addressHandler.setAddress(addressData);
		setRecipientCountryCode(addressData.getCountry());
		setRecipientIban(recipient.getAccountNumber());
		setRecipientBankCode(recipient.getBankCode());
		setPurpose(recipient.getPurpose());
	}


	/*
	 * @see RecipientPage#displayChanges()
	 */
	@Override
	protected void displayChanges()
	{
		displayBaseChanges();

		// Only fields whose current and historic values differ get the old value shown as a
		// decoration.
		if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
			displayOldValueAsDecoration(recipientAccNumberTF, historicRecipient.getAccountNumber());
		}
		if (StringUtils.valuesDiffer(recipient.getBankCode(), historicRecipient.getBankCode())) {
			displayOldValueAsDecoration(recipientBankCodeTF, historicRecipient.getBankCode());
		}
		if (StringUtils.valuesDiffer(recipient.getPurpose(), historicRecipient.getPurpose())) {
			displayOldValueAsDecoration(purposeTF, historicRecipient.getPurpose());
		}
	}


	/*
	 * @see de.garvovio.banking.payments.core.RecipientPage#loadHistoricRecipient(de.garvovio.banking.database.vo.PaymentRecipient)
	 */
	@Override
	protected IIDRecipient loadHistoricRecipient(PaymentRecipient paymentRecipient)
	{
		// The historic version is wrapped in the same IIDRecipient type so displayChanges can read
		// it through the same getters.
		return new IIDRecipient(paymentRecipient);
	}


	/*
	 * @see de.garvovio.banking.payments.core.RecipientPage#loadRecipientInfo()
	 */
	@Override
	protected void loadRecipientInfo()
	{
		// Copies field values into the recipient; the country chosen in the combo overwrites the
		// country in the address returned by the address handler.
		recipient.setDisplayName(getRecipientDisplayName());
		recipient.setName(getRecipientName());
		recipient.setTenant(getTenant());

		AddressData addressData = addressHandler.getAddress();
		addressData.setCountry(getRecipientCountryCode());
		recipient.setAddress(addressData);
		recipient.setAccountNumber(getRecipientIban());
		recipient.setBankCode(getRecipientBankCode());
		recipient.setPurpose(getPurpose());
	}


	/*
	 * @see RecipientPage#checkData()
	 */
	@Override
	public void checkData()
	{
		// A read-only page is left as it is and not validated.
		if (isReadOnly) {
			return ;
		}

		// The checks run left to right and stop at the first failure, so later fields are not
		// checked until earlier ones pass.
		if (isRecipientDisplayNameValid() && isRecipientDisplayNameAllowed() && isRecipientNameValid() &&
				isRecipientIbanValid() && isRecipientBankCodeValid() && isPurposeValid()) {
			// An IBAN warning does not block completion but is still shown in the error line;
			// otherwise any earlier error text is cleared.
			if (ibanWarning != null) {
				setErrorMessage(ibanWarning);
			} else {
				setErrorMessage(null);
			}
			setMessage(null);
			setPageComplete(true);
		}
	}


	/*
	 * @see RecipientPageWithAddress#checkRecipientAddress()
	 */
	@Override
	protected boolean checkRecipientAddress()
	{
		// The address is not validated for IID recipients; this override accepts any address.
		return true;
	}


	/*
	 * @see de.garvovio.banking.payments.core.RecipientPage#isRecipientBankCodeValid()
	 */
	@Override
	protected boolean isRecipientBankCodeValid()
	{
		// The base check runs first; only a code it accepts is matched against the SWISS_IID
		// expression, and a mismatch marks the page incomplete with the invalid-IID message.
		if (!super.isRecipientBankCodeValid()) {
			return false;
		}

		if (!RegularExpressions.SWISS_IID.matches(getRecipientBankCode())) {
			setPageIncomplete(Messages.getString("BaseWizardPage.iidIsInvalid"));
			return false;
		}

		return true;
	}


	/*
	 * @see RecipientPage#getMessageRecipientBankCodeIsInvalid()
	 */
	@Override
	protected String getMessageRecipientBankCodeIsInvalid()
	{
		// Supplies the IID wording for the bank-code messages that the base page shows.
		return Messages.getString("BaseWizardPage.iidIsInvalid");
	}


	/*
	 * @see RecipientPage#getMessageRecipientBankCodeIsMandatory()
	 */
	@Override
	protected String getMessageRecipientBankCodeIsMandatory()
	{
		return Messages.getString("BaseWizardPage.iidIsMandatory");
	}


	/**
	 * @see RecipientPage#getRecipientNamePattern()
	 */
	@Override
	protected Pattern getRecipientNamePattern()
	{
		// Recipient names are checked against SEPA_GUI, the same expression used for the purpose
		// field.
		return RegularExpressions.SEPA_GUI.getPattern();
	}


	/**
	 * @see RecipientPage#getRecipientNameLength()
	 */
	@Override
	protected int getRecipientNameLength()
	{
		// The recipient name is limited to 70 characters.
		return 70;
	}

} // class IIDRecipientPage
