/*
 * First wizard page for a foreign SWIFT payment recipient. It builds fields for the recipient's
 * name, address, account and bank code, the correspondent and intermediary BICs, the bank address
 * and four purpose lines; most of them are checked against the SWIFT pattern. The fields are
 * filled from the shared recipient object when an existing recipient is edited, and
 * loadRecipientInfo copies them back into that object. displayChanges compares the recipient with
 * a historic copy built by loadHistoricRecipient and marks each changed field with its old value.
 * checkData marks the page complete only when every field check passes.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.RecipientPage;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Page 1 of wizard for recipients of external SWIFT transfers.
 * 
 */
public final class BundesbankForeignSwiftRecipientPage1 extends
		RecipientPage<BundesbankForeignSwiftRecipient> {

	/**
	 * Constructor.
	 */
	public BundesbankForeignSwiftRecipientPage1(BundesbankForeignSwiftRecipient recipient) {
		// The same key is passed twice; the recipient given here is the object that the methods
		// below read from and write to.
		super("BundesbankForeignSwiftRecipientPage",
				"BundesbankForeignSwiftRecipientPage",
				recipient);
	}

	@Override
	protected final String getContextHelpId() {
        // No context help id is given for this page.
        return null;
	}

	@Override
	protected void internalCreateControl(Composite container) {

		// Recipient name 2
		new Label(container, SWT.NONE);
		// Uses the same SWIFT pattern and limit of 35 that getRecipientNameLength gives for the
		// name field.
		createRecipientName2TF(container, RegularExpressions.SWIFT.getPattern(), 35);
		
		// Recipient street
		new Label(container, SWT.NONE);
		createRecipientStreetTF(container, RegularExpressions.SWIFT.getPattern(), 35);
		
		// Recipient town
		new Label(container, SWT.NONE);
		createRecipientTownTF(container, RegularExpressions.SWIFT.getPattern(), 35);
		
		// Recipient Account number
		createRecipientIbanAccNumberLabel(container);
		// The account number takes a limit of 35, while the bank code below takes 34.
		createRecipientAccNumberTF(container, null, RegularExpressions.SWIFT.getPattern(), 35, false, false);
		
		// Recipient Bank code
		createRecipientBicBankCodeLabel(container);
		createRecipientBankCodeTF(container, null, RegularExpressions.SWIFT.getPattern(), 34, false, false);
		
		// Correspondent bank BIC
		new Label(container, SWT.NONE).setText(Messages.getString("BaseWizardPage.recipientCorrespondentBic")); //$NON-NLS-1$
		// The correspondent BIC field is created without any pattern or length arguments.
		createRecipientCorrespondentBicTF(container);
		
		// Intermediary institution bank BIC
		new Label(container, SWT.NONE).setText(BankingApiMessages.getString("GeneralMessages.intermediaryInstitutionBic")); //$NON-NLS-1$
		createIntermediaryInstitutionBicTF(container);
		
		// Recipient bank address
		createRecipientBankGroup(container,
								 RegularExpressions.SWIFT.getPattern(),
								 35,
								 false,
								 false,
								 new String[]{GeneralTexts.DEFAULT.ADDRESS, "", "", ""});
		
		// Purpose
		createPurposeLabel(container);
		createPurposeTF(container, RegularExpressions.SWIFT.getPattern(), 35);
		new Label(container, SWT.NONE);
		createPurpose2TF(container, RegularExpressions.SWIFT.getPattern(), 35);
		new Label(container, SWT.NONE);
		createPurpose3TF(container, RegularExpressions.SWIFT.getPattern(), 35);
		new Label(container, SWT.NONE);
		createPurpose4TF(container, RegularExpressions.SWIFT.getPattern(), 35);

		// Load recipient data if the recipient is not new.
		if (!recipient.isRecipientNew()) {
			// Runs only after every control above exists, because each setter fills one of those
			// fields; a new recipient leaves the fields at their defaults.
			setRecipientDisplayName(recipient.getDisplayName());
			setRecipientName(recipient.getName());
			setRecipientName2(recipient.getName2());
			setRecipientStreet(recipient.getStreet());
			setRecipientTown(recipient.getTown());
			setRecipientAccNumber(recipient.getAccountNumber());
			setRecipientBankCode(recipient.getBankCode());
			setRecipientCorrespondentBic(recipient.getCorrespondentBic());
			setIntermediaryInstitutionBic(recipient.getIntermediaryInstitutionBic());
			// The bank address is passed as a four-slot array: name, name 2, street, town.
			setRecipientBankAddress(new String[]{recipient.getBankName(),
												 recipient.getBankName2(),
												 recipient.getBankStreet(),
												 recipient.getBankTown()});
			setPurpose(recipient.getPurpose1());
			setPurpose2(recipient.getPurpose2());
			setPurpose3(recipient.getPurpose3());
			setPurpose4(recipient.getPurpose4());
		}
	}

	@Override
	protected void displayChanges() {
		// displayBaseChanges covers the base fields. Each block below uses
		// StringUtils.valuesDiffer to compare the edited value with the historic one and, where
		// they differ, decorates the field with the old value.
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
		if (StringUtils.valuesDiffer(recipient.getAccountNumber(), historicRecipient.getAccountNumber())) {
			displayOldValueAsDecoration(recipientAccNumberTF, historicRecipient.getAccountNumber());
		}
		if (StringUtils.valuesDiffer(recipient.getBankCode(), historicRecipient.getBankCode())) {
			displayOldValueAsDecoration(recipientBankCodeTF, historicRecipient.getBankCode());
		}
		if (StringUtils.valuesDiffer(recipient.getCorrespondentBic(), historicRecipient.getCorrespondentBic())) {
			displayOldValueAsDecoration(recipientCorrespondentBicTF, historicRecipient.getCorrespondentBic());
		}
		if (StringUtils.valuesDiffer(recipient.getIntermediaryInstitutionBic(), historicRecipient.getIntermediaryInstitutionBic())) {
			displayOldValueAsDecoration(intermediaryInstitutionBicTF, historicRecipient.getIntermediaryInstitutionBic());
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

	@Override
	protected Pattern getRecipientNamePattern() {
		// The name is validated with the same SWIFT pattern as the other fields of this page.
		return RegularExpressions.SWIFT.getPattern();
	}

	@Override
	protected int getRecipientNameLength() {
		return 35;
	}

	@Override
	protected BundesbankForeignSwiftRecipient loadHistoricRecipient(PaymentRecipient oldRecipient) {
		// Wraps the stored PaymentRecipient so that displayChanges can compare the edited values
		// against it.
		return new BundesbankForeignSwiftRecipient(oldRecipient);
	}

	@Override
	protected void loadRecipientInfo() {
		// Copies every field back into the shared recipient and also sets the tenant, which has no
		// field on this page.
		recipient.setDisplayName(getRecipientDisplayName());
		recipient.setName(getRecipientName());
		recipient.setTenant(getTenant());
		recipient.setName2(getRecipientName2());
		recipient.setStreet(getRecipientStreet());
		recipient.setTown(getRecipientTown());
		recipient.setAccountNumber(getRecipientAccNumber());
		recipient.setBankCode(getRecipientBankCode());
		recipient.setCorrespondentBic(getRecipientCorrespondentBic());
		recipient.setIntermediaryInstitutionBic(getIntermediaryInstitutionBic());
		// The bank address array goes back as a whole, in the same four-slot order it was filled
		// in.
		recipient.setBankArray(getRecipientBankAddress());
		recipient.setPurpose1(getPurpose());
		recipient.setPurpose2(getPurpose2());
		recipient.setPurpose3(getPurpose3());
		recipient.setPurpose4(getPurpose4());
	}

	@Override
	public void checkData() {
		// A read-only page skips validation entirely and leaves its completion state untouched.
		if(isReadOnly) {
			return;
		}
		
		// The checks are joined with &&, so they stop at the first one that fails; in that case
		// this method clears no messages and does not set the page complete.
		if (isRecipientDisplayNameValid() &&
			isRecipientDisplayNameAllowed() &&
			isRecipientNameValid() &&
			isRecipientName2Valid() &&
			isRecipientStreetValid() &&
			isRecipientTownValid() && 
			isRecipientAccNumberValid() &&
			isRecipientBankCodeValid() &&
			isRecipientCorrespondentBicValid() &&
			isIntermediaryInstitutionBicValid() &&
			isRecipientBankAddressValid() &&
			isPurposeValid() &&
			isPurpose2Valid() &&
			isPurpose3Valid() &&
			isPurpose4Valid()) {
			setErrorMessage(null);
			setMessage(null);
			setPageComplete(true);
		}
	}
	
	@Override
	protected PaymentType getPaymentType() {
		// Recipients of this wizard are always of the SWIFT payment type.
		return PaymentType.SWIFT;
	}
}
