/*
 * Wizard page that builds the form for a DTAZV recipient on top of RecipientPage.
 * internalCreateControl creates the widgets and fills them from the shared recipient field, and
 * loadRecipientInfo writes the widget values back into it. checkData decides whether the page may
 * complete, and displayChanges marks each field that differs from the historic copy made by
 * loadHistoricRecipient. Text input is limited by DTAUtil's DTAZV character pattern, mostly to 35
 * characters.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.RecipientPage;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.StringUtils;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page for adding or editing <code>DTAZVRecipient</code>.
 * 
 * @see DTAZVRecipient
 */
public final class DTAZVRecipientPage extends RecipientPage<DTAZVRecipient> {
	
	/**
	 * Constructor.
	 * 
	 * @param recipient A <code>DTAZVRecipient</code> to edit.
	 */
	protected DTAZVRecipientPage(DTAZVRecipient recipient) {
		super("DTAZVRecipientPage", "DTAZVRecipientPage", recipient);
		// This base-class flag is set after the super call. Anything the base constructor does
		// therefore still sees the flag's earlier value.
		doAllowForeignBankCode = true;
	}
	
	protected final String getContextHelpId() {
		return "de.garvovio.banking.dta.payments_recipient_foreign";
	}
	
	/**
	 * Widgets are created in label/field pairs in grid order. The empty Labels take the label slot
	 * beside the second, third and fourth purpose fields, so each text field stays in the input
	 * column.
	 */
	protected void internalCreateControl(Composite parent) {
		createRecipientName2Label(parent);
		createRecipientName2TF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
		createRecipientStreetLabel(parent);
		createRecipientStreetTF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
		createRecipientTownLabel(parent);
		createRecipientTownTF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
		createRecipientCountryLabel(parent);
		createRecipientCountryCombo(parent);
		createRecipientIbanAccNumberCombo(parent);
		// The account field allows 34 characters, the maximum length of an IBAN.
		createRecipientIbanAccNumberTF(parent, false, 34, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, DTAUtil.DTAZV_ACCOUNT_STRING_PATTERN);
		createRecipientBicBlzCombo(parent);
		createRecipientBicBlzTF(parent, false);
		createRecipientBankLabel(parent);
		createRecipientBankDisplayLabel(parent);
		createRecipientBankGroup(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35, false, true, null);
		createPurposeLabel(parent);
		createPurposeTF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
		new Label(parent, SWT.NONE);
		createPurpose2TF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
		new Label(parent, SWT.NONE);
		createPurpose3TF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
		new Label(parent, SWT.NONE);
		createPurpose4TF(parent, DTAUtil.DTAZV_GUI_CHARACTER_PATTERN, 35);
		new Label(parent, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.feeType", new Object[0]));
		createDtazvFeeTypeCombo(parent);
		// The widgets are filled only after all of them exist, because the setters write into the
		// controls created above.
		setRecipientDisplayName(recipient.getDisplayName());
		setRecipientName(recipient.getName());
		setRecipientName2(recipient.getName2());
		setRecipientStreet(recipient.getStreet());
		setRecipientTown(recipient.getTown());
		setRecipientCountryCode(recipient.getCountry());
		// The IBAN option is preselected when the account number is empty or passes
		// IbanUtil.checkIban; otherwise the plain account-number option is chosen. The BIC option
		// below follows the same rule, using BIC_PATTERN.
		setRecipientIbanLabelSelected((recipient.getAccountNumber() == null || recipient.getAccountNumber().length() == 0) || IbanUtil.checkIban(recipient.getAccountNumber()));
		setRecipientIban(recipient.getAccountNumber());
		setRecipientBicLabelSelected((recipient.getBankCode() == null || recipient.getBankCode().length() == 0) || BIC_PATTERN.matcher(recipient.getBankCode()).matches());
		setRecipientBic(recipient.getBankCode());
		// The bank address goes in as a four-element array in the order name, name2, street, town.
		// loadRecipientInfo reads it back by the same indices 0 to 3.
		setRecipientBankAddress(new String[] {recipient.getBankName(), recipient.getBankName2(), recipient.getBankStreet(), recipient.getBankTown()});
		setRecipientBankCountryCode(recipient.getBankCountry());
		setPurpose(recipient.getPurpose1());
		setPurpose2(recipient.getPurpose2());
		setPurpose3(recipient.getPurpose3());
		setPurpose4(recipient.getPurpose4());
		setDtazvFeeType(recipient.getFeeType());
	}
	
	/**
	 * After the base fields, each field whose current value differs from the historic recipient
	 * gets the old value as a decoration. The two country fields show the old country by name
	 * rather than by code.
	 */
	protected void displayChanges() {
		displayBaseChanges();
		
		if (StringUtils.valuesDiffer(recipient.getName2(), historicRecipient.getName2())) {
			displayOldValueAsDecoration(recipientName2TF, historicRecipient.getName2());
		}
		if (StringUtils.valuesDiffer(recipient.getStreet(), historicRecipient.getStreet())) {
			displayOldValueAsDecoration(recipientStreetTF, historicRecipient.getStreet());
		}
		if (StringUtils.valuesDiffer(recipient.getTown(), historicRecipient.getTown())) {
			displayOldValueAsDecoration(recipientTownTF, historicRecipient.getTown());
		}
		if (StringUtils.valuesDiffer(recipient.getCountry(), historicRecipient.getCountry())) {
			displayOldValueAsDecoration(recipientCountryCombo, getCountryName(historicRecipient.getCountry()));
		}
		if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
			displayOldValueAsDecoration(recipientIbanTF, historicRecipient.getAccountNumber());
		}
		if (StringUtils.valuesDiffer(recipient.getBankCode(), historicRecipient.getBankCode())) {
			displayOldValueAsDecoration(recipientBicTF, historicRecipient.getBankCode());
		}
		if (StringUtils.valuesDiffer(recipient.getBankName(), historicRecipient.getBankName())) {
			displayOldValueAsDecoration(recipientBankNameTF, historicRecipient.getBankName());
		}
		if (StringUtils.valuesDiffer(recipient.getBankName2(), historicRecipient.getBankName2())) {
			displayOldValueAsDecoration(recipientBankName2TF, historicRecipient.getBankName2());
		}
		if (StringUtils.valuesDiffer(recipient.getBankStreet(), historicRecipient.getBankStreet())) {
			displayOldValueAsDecoration(recipientBankStreetTF, historicRecipient.getBankStreet());
		}
		if (StringUtils.valuesDiffer(recipient.getBankTown(), historicRecipient.getBankTown())) {
			displayOldValueAsDecoration(recipientBankTownTF, historicRecipient.getBankTown());
		}
		if (StringUtils.valuesDiffer(recipient.getBankCountry(), historicRecipient.getBankCountry())) {
			displayOldValueAsDecoration(recipientBankCountryCombo, getCountryName(historicRecipient.getBankCountry()));
		}
		if (StringUtils.valuesDiffer(recipient.getPurpose1(), historicRecipient.getPurpose1())) {
			displayOldValueAsDecoration(purposeTF, getCountryName(historicRecipient.getPurpose1()));
		}
		if (StringUtils.valuesDiffer(recipient.getPurpose2(), historicRecipient.getPurpose2())) {
			displayOldValueAsDecoration(purpose2TF, getCountryName(historicRecipient.getPurpose2()));
		}
		if (StringUtils.valuesDiffer(recipient.getPurpose3(), historicRecipient.getPurpose3())) {
			displayOldValueAsDecoration(purpose3TF, getCountryName(historicRecipient.getPurpose3()));
		}
		if (StringUtils.valuesDiffer(recipient.getPurpose4(), historicRecipient.getPurpose4())) {
			displayOldValueAsDecoration(purpose4TF, getCountryName(historicRecipient.getPurpose4()));
		}
	}

	protected Pattern getRecipientNamePattern() {
		return DTAUtil.DTAZV_GUI_CHARACTER_PATTERN;
	}
	
	/**
	 * The name uses the same 35-character limit as the other address text fields.
	 */
	protected int getRecipientNameLength() {
		return 35;
	}
	
	/**
	 * The historic copy is built with the DTAZVRecipient constructor that takes a stored
	 * PaymentRecipient.
	 */
	@Override
	protected DTAZVRecipient loadHistoricRecipient(PaymentRecipient recipient) {
		return new DTAZVRecipient(recipient);
	}

	/**
	 * Mirrors the filling in internalCreateControl field by field. Tenant is the one exception: it
	 * comes from the page, not from a widget.
	 */
	protected void loadRecipientInfo() {
		recipient.setDisplayName(getRecipientDisplayName());
		recipient.setName(getRecipientName());
		recipient.setTenant(getTenant());
		recipient.setName2(getRecipientName2());
		recipient.setStreet(getRecipientStreet());
		recipient.setTown(getRecipientTown());
		recipient.setCountry(getRecipientCountryCode());
		recipient.setAccountNumber(getRecipientIban());
		recipient.setBankCode(getRecipientBic());
		String[] bankAddress = getRecipientBankAddress();
		recipient.setBankName(bankAddress[0]);
		recipient.setBankName2(bankAddress[1]);
		recipient.setBankStreet(bankAddress[2]);
		recipient.setBankTown(bankAddress[3]);
		recipient.setBankCountry(getRecipientBankCountryCode());
		recipient.setPurpose1(getPurpose());
		recipient.setPurpose2(getPurpose2());
		recipient.setPurpose3(getPurpose3());
		recipient.setPurpose4(getPurpose4());
		recipient.setFeeType(getDtazvFeeType());
	}
	
	/**
	 * Text is converted for DTAZV by DTAUtil.getDtazvString, limited to the given number of
	 * characters.
	 */
	protected String convertString(String value, int noCharacters) {
		return DTAUtil.getDtazvString(value, noCharacters);
	}
	
	/**
	 * A read-only page is never validated. The field checks run in form order and return at the
	 * first one that fails.
	 */
	public void checkData() {
		if (isReadOnly) return;
		if (!isRecipientDisplayNameValid()) return;
		if (!isRecipientDisplayNameAllowed()) return;
		if (!isRecipientNameValid()) return;
		if (!isRecipientName2Valid()) return;
		if (!isRecipientStreetValid()) return;
		if (!isRecipientTownValid()) return;
		if (!isRecipientCountryValid()) return;
		if (!isRecipientIbanValid()) return;
		if (!isRecipientBicValid()) return;
		if (!isRecipientBankAddressValid()) return;
		if (!isPurposeValid()) return;
		if (!isPurpose2Valid()) return;
		if (!isPurpose3Valid()) return;
		if (!isPurpose4Valid()) return;

		String accountNumber = getRecipientIban();
		String bankCode = getRecipientBic();

		// When the recipient address is incomplete and an account number is given, the page
		// completes in two cases: the bank code is filled in and either the BIC option is selected
		// or the code matches BLZ_PATTERN, or the bank address is complete. Otherwise the
		// bank-address-is-mandatory message marks the page incomplete. With an incomplete address
		// and no account number, this method sets no page state.
		if (!isRecipientAddressComplete()) {
			if (accountNumber.length() != 0) {
				if (!(bankCode.length() != 0 && (isRecipientBicLabelSelected() || BLZ_PATTERN.matcher(bankCode).matches())) && !isRecipientBankAddressComplete()) {
					setPageIncomplete(de.garvovio.banking.payments.core.Messages.getString("BaseWizardPage.recipientBankAddressIsMandatory", new Object[0]));
				} else {
					// A pending ibanWarning is shown as the error message while the page is still
					// marked complete, so the warning does not block finishing.
					if (ibanWarning != null) {
						setErrorMessage(ibanWarning);
					} else {
						setErrorMessage(null);
					}
					setMessage(null);
					setPageComplete(true);
				}
			}
		} else {
			if (ibanWarning != null) {
				setErrorMessage(ibanWarning);
			} else {
				setErrorMessage(null);
			}
			setMessage(null);
			setPageComplete(true);
		}
	}
	
	protected PaymentType getPaymentType() {
		return PaymentType.DTAZV;
	}
}
