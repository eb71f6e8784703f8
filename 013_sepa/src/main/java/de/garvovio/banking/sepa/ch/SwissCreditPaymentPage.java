/*
 * Records or edits a Swiss domestic SEPA credit transfer. Originator and recipient come from
 * selectors, and the recipient details are shown in read-only fields. initialize either sets
 * defaults for a new payment or fills every control from a stored one. checkData validates the
 * fields in order. saveData copies the controls into the SEPAPayment, turning a creditor reference
 * into a structured purpose. Recipient lists and proposals are limited to Swiss or Liechtenstein
 * IBANs.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.api.sepa.AdviceSteering;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.BicLoader;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.sepa.Activator;
import de.garvovio.banking.sepa.SEPAOriginator;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.SEPARecipient;
import de.garvovio.banking.sepa.SEPARecipientWizard;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class SwissCreditPaymentPage extends SwissDomesticPaymentPage {

	/**
	 * The current user's id is appended to this prefix in getDialogSettingsKeyForDisplayMode, so
	 * each user keeps their own display-mode choice.
	 */
	private static final String SWISS_DOMESTIC_DISPLAY_MODE = "swissDomesticDisplayMode";
	private final AdviceSteering.DisplayMode defaultDisplayMode = AdviceSteering.DisplayMode.SingleBooking_NoAdvice;

	public SwissCreditPaymentPage(String pageName, String title, SEPAPayment payment, boolean isNewPayment) {
		super(pageName, title, payment, isNewPayment);
	}

	@Override
	protected final void createGUIElements(Composite composite) {

		Group groupOriginator = createOriginatorGroup(composite);
		createAccountLabel(groupOriginator);
		createAccountSelector(groupOriginator);
		createOriginatorLabel(groupOriginator);
		createOriginatorSelector(groupOriginator, true);

		Group groupRecipient = createRecipientGroup(composite);
		new Label(groupRecipient, SWT.NONE).setText(GeneralTexts.DEFAULT.DISPLAY_NAME);
		createRecipientSelector(groupRecipient);

		new Label(groupRecipient, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		// The recipient fields are read-only. They are filled by recipientHasChanged or
		// initialize, never typed in, and saveData reads them back.
		recipientNameReadOnlyTF = createReadOnlyTextField(groupRecipient);

		recipientDecoration = addControlDecoration(recipientNameReadOnlyTF);

		new Label(groupRecipient, SWT.NONE).setText(GeneralTexts.DEFAULT.COUNTRY);
		recipientCountryReadOnlyTF = createReadOnlyTextField(groupRecipient);

		new Label(groupRecipient, SWT.NONE).setText(GeneralTexts.DEFAULT.IBAN);
		recipientAccountNumberReadOnlyTF = createReadOnlyTextField(groupRecipient);

		new Label(groupRecipient, SWT.NONE).setText(GeneralTexts.DEFAULT.BIC);
		recipientBankCodeReadOnlyTF = createReadOnlyTextField(groupRecipient);

		createRecipientBankLabel(groupRecipient);
		createRecipientBankDisplayLabel(groupRecipient);

		new Label(composite, SWT.NONE).setText(GeneralTexts.DEFAULT.AMOUNT);
		// The amount is capped at the SEPA maximum amount.
		createAmountCurrencyGroup(composite, SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT, false);

		new Label(composite, SWT.NONE);
		createConvertedAmountLabel(composite);

		// In a periodic context the purpose becomes a group carrying the generic-purpose tooltip.
		// Otherwise it is a plain field. Both use the same pattern and the limit of 140.
		if (isUsedInPeriodicContext()) {
			setToolTipForGenericPurpose(createPurposeLabel(composite));
			setToolTipForGenericPurpose(createPurposeGroup(composite, RegularExpressions.SEPA_GUI.getPattern(), 140, true));
		}
		else {
			createPurposeLabel(composite);
			createPurposeTF(composite,RegularExpressions.SEPA_GUI.getPattern(),140);
		}

		new Label(composite, SWT.NONE).setText(GeneralTexts.DEFAULT.CREDITOR_REFERENCE);
		// The creditor reference takes at most 35 restricted-identification characters. saveData
		// decides whether it is sent as QRR or SCOR.
		createCreditorReferenceTF(composite, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35 , false);

		new Label(composite, SWT.NONE).setText(GeneralTexts.DEFAULT.PRIORITY);
		createInstructionPriorityCombo(composite, false);

		createPaymentCategoryCombo(composite);

		createPaymentTypeCombo(composite);

		createExecutionDateLabel(composite);
		createExecutionDateControls(composite);

		new Label(composite, SWT.NONE).setText(GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
		// An empty end-to-end reference is saved as "TempMessageId", and initialize turns that
		// back into an empty field.
		createReferenceTF(composite,RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(),35,false);

		createSaveRecipientButton(composite);

		new Label(composite, SWT.NONE).setText(GeneralTexts.DEFAULT.DISPLAY);
		createDisplayModeCombo(composite, defaultDisplayMode);

		createFolderLabel(composite);
		createFolderCombo(composite);
	}

	@Override
	public void initialize() {

		// For a new payment, the defaults come from the dialog settings. The originator is taken
		// from whatever name the combo already shows.
		if (isNewPayment) {
			evaluateDialogSettings();
			
			initializeCurrency();
			String originatorName = getOriginatorNameFromCombo();
			if (originatorName != null && originatorName.length() > 0) {
				// The modify button is enabled only when a SEPA originator with that name exists
				// for the tenant.
				PaymentOriginator originator = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, Tenant.getATenant());
				if (originator != null) {
					selectedOriginator = new SEPAOriginator(originator);
					originatorModifyButton.setEnabled(true);
				}
			}
			initializePaymentCategoryAndPaymentTypeCombo();

			// The execution date defaults to the next working day, except in a periodic context or
			// for a Bundesbank client.
			if (!isUsedInPeriodicContext() && !Util.isBundesbankClient()) {
				Date nextWorkingDay = DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime();
				setExecutionDate(nextWorkingDay);
			}

			intializeExecutionDataControls();
			initializeWithDialogSettings(getDialogSettingsKeyForDisplayMode(), displayModeCombo, -1);
			
			setErrorMessage(null);
		}
		else {
			// For an existing payment, every control is filled from the stored payment.
			SEPAPayment payment = (SEPAPayment) this.payment;

			setFolder(payment.getFolder());
			setAccount(payment.getAccount());

			String originatorName = payment.getOriginator();
			
			PaymentOriginator originator = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, ((SEPAPayment) this.payment).getBank().getTenant());
			if (originator != null) {
				selectedOriginator = new SEPAOriginator(originator);
				setOriginator(selectedOriginator.getName());
				String originatorNameFromTF = getOriginatorNameFromCombo();
				if (originatorNameFromTF != null && originatorNameFromTF.length() > 0)
					originatorModifyButton.setEnabled(true);
			}
			
			setText(originatorName, originatorNameReadOnlyTF);

			originatorAddressData = payment.getOriginatorAddressData();
			displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);
			
			// select the recipient
			List<PaymentRecipient> recipients = PaymentRecipient.findRecipientByName(PaymentType.SEPA, ((SEPAPayment) this.payment).getRecipient(), ((SEPAPayment) this.payment).getBank().getTenant());
			// The recipient combo is selected only when exactly one stored recipient matches the
			// name. With none or several matches it stays unselected, but the read-only fields
			// below are still filled from the payment.
			if (recipients != null && recipients.size() == 1) {
				selectedRecipient = new SEPARecipient(recipients.get(0));
				try {
					recipientSelector.setText(selectedRecipient.getDisplayName());
					if (!isReadOnly)
						recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
				}
				catch (Exception e) {
					// A failure while selecting the recipient is only logged, so the rest of the
					// page is still filled.
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "Could not select recipient combo", e));
				}
			}
			
			setText(payment.getRecipient(), recipientNameReadOnlyTF);
			recipientAddressData = payment.getRecipientAddressData();
			displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
			recipientIban = payment.getRecipientIban();
			setText(recipientIban, recipientAccountNumberReadOnlyTF);

			String bic = payment.getRecipientBic();
			setText(bic, recipientBankCodeReadOnlyTF);
			setRecipientBankNameAsLabel(getBankNameFromBIC(bic));
			
			setAmount(payment.getAmount());
			setCurrency(payment.getCurrency());

			// This mirrors saveData, which stores the creditor reference plus at most one
			// structured line. For example, a reference with lines ["Invoice 7"] shows that
			// reference and "Invoice 7" as the purpose.
			if (payment.hasStructuredPurpose()) {
				setCreditorReference(StringUtils.checkNullAndTrim(payment.getPurposeReference()));
				List<String> purposeLines = payment.getStructuredPurposeLines();
				if (purposeLines.size() > 0)
					setPurpose(StringUtils.checkNullAndTrim(purposeLines.get(0)));
			}
			else {
				setPurpose(StringUtils.checkNullAndTrim(payment.getPurpose()));
			}

			setInstructionPriority(payment.getInstructionPriority());
			setPaymentCategory(payment.getPaymentCategory());
			setPaymentType(payment.getPurposeCode());
			String endToEndId = payment.getEndToEndId();
			// The placeholder saveData writes for an empty reference is shown as an empty field,
			// so it is not presented as user text.
			if (endToEndId != null && endToEndId.startsWith("TempMessageId"))
				endToEndId = "";
			setReference(endToEndId);
			
			Date executionDate = payment.getExecutionDate();
			// If the payment has no execution date, the date controls keep their defaults.
			if (!payment.isNoExecutionDate(executionDate)) {
				setExecutionDataOnPage(executionDate, payment.hasExecutionTime());
			}
			
			selectDisplayMode(AdviceSteering.getDisplayMode(payment.displayAsSingleBooking(), payment.getOriginatorAccountType()));

			// page stays incomplete until the execution date has been changed
			if (!isUsedInPeriodicContext() && !executionDateHasChanged()) {
				setPageComplete(false);
			}
			
			// set Focus
			setFocusOnCancelButton();
		}
	}

	@Override
	protected final String getDialogSettingsKeyForDisplayMode() {
		// For example, a user id of 42 gives the key "swissDomesticDisplayMode42".
		return SWISS_DOMESTIC_DISPLAY_MODE + Util.getCurrentUser().getId();
	}

	@Override
	public void checkData() {
		// The checks stop at the first failure, so the earliest invalid field determines the
		// message.
		if (isReadOnly) 
			return;
		
		if (!isAccountValid())
			return;
		
		if (!isOriginatorValid())
			return;
		
		if (!isUltimateOriginatorValid())
			return;

		if (!isRecipientNameValid())
			return;

		if (!isRecipientAccNumberValid())
			return;

		if (!isAmountValid())
			return;

		if (!isPurposeValid())
			return;

		if (!isCreditorReferenceValid(checkCreditorReferences))
			return;

		if (!isReferenceValid())
			return;
		
		if (!isExecutionDateValid())
			return;

		// Warnings do not block the page. Completeness finally depends on
		// isPermittedRecipientName, so the page can stay incomplete even when every check has
		// passed.
		checkForWarnings();

		setPageComplete(isPermittedRecipientName());
	}

	@Override
	public void saveData() {

		SEPAPayment payment = (SEPAPayment) this.payment;

		Account account = getAccount();
		BankSettings bankSettings = account.getBank();
		Bank.getBank(bankSettings);
		payment.setBank(bankSettings);

		try {
			// An unparsable account currency is only logged, and saving continues without setting
			// the account currency.
			payment.setAccountCurrency(Currency.getInstance(account.getCurrency()));
		}
		catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", 0, "Invalid account currency = " + account.getCurrency(), e));
		}

		// Originator and recipient values are saved from the read-only fields, not from the
		// selected objects.
		payment.setOriginator(originatorNameReadOnlyTF.getText());
		payment.setOriginatorAddressData(originatorAddressData);
		String originatorIban = account.getIban();
		payment.setOriginatorIban(originatorIban);
		
		// put BIC in originatorBIC field
		payment.setOriginatorBic(account.getBic());
		IbanUtil.getCountryCode(originatorIban);

		payment.setUltimateOriginator(getUltimateOriginator());

		payment.setRecipient(recipientNameReadOnlyTF.getText());
		payment.setRecipientAddressData(recipientAddressData);
		String recipientAccountNumber = recipientAccountNumberReadOnlyTF.getText();
		payment.setRecipientIban(recipientAccountNumber);
		payment.setRecipientBic(recipientBankCodeReadOnlyTF.getText());
		IbanUtil.getCountryCode(recipientAccountNumber);

		payment.setFolder(getFolderNameFromCombo());
		saveAmountAndCurrency(payment);
		// A creditor reference makes the purpose structured: Swiss reference numbers are sent as QRR, all others as SCOR
		String purpose = StringUtils.checkNullAndTrim(getPurpose());
		String creditorReference = StringUtils.checkNullAndTrim(getCreditorReference());
		// A reference matching the Swiss reference number pattern gets the proprietary type QRR.
		// Any other non-empty reference gets the code SCOR.
		if (creditorReference.length() > 0) {
			payment.setHasStructuredPurpose(true);
			if (RegularExpressions.SWISS_REFERENCE_NUMBER.getPattern().matcher(creditorReference).matches()) {
				payment.setPurposeReference(creditorReference);
				payment.setPurposeReferenceTypePrtry("QRR");
			}
			else {
				payment.setPurposeReference(creditorReference);
				payment.setPurposeReferenceTypeCode("SCOR");
			}
			// The structured lines are cleared first so repeated saves do not pile up. An empty
			// purpose leaves the list empty.
			payment.getStructuredPurposeLines().clear();
			if (purpose.length() > 0) {
				payment.getStructuredPurposeLines().add(purpose);
			}
		}
		else {
			payment.setHasStructuredPurpose(false);
			payment.setPurpose(purpose);
		}

		payment.setInstructionPriority(getInstructionPriority());

		savePaymentCategory(payment);
		savePaymentType(payment);

		String reference = getReference();
		// A null or whitespace-only reference becomes "TempMessageId". initialize hides it again
		// when the payment is edited.
		if (reference == null || reference.trim().length() == 0) {
			reference = "TempMessageId";
		}

		payment.setEndToEndId(reference);

		// The initiating party is always the originator name set above.
		payment.setInitiatingParty(payment.getOriginator());

		storeExecutionData(payment);
		
		saveDisplayMode(payment);

		// initialize
		payment.setServiceLevel(null);
		payment.setChargeBearer(null);
		payment.setLocalInstrument(null);

	}

	@Override
	protected PaymentTransferType.PmtType[] getPmtTypes() {
		// These are the payment types offered for Swiss transfer recording.
		return SepaApi.PmtTypesForSwissTransferRecording;
	}

	@Override
	protected String getContextHelpId() {
		return "de.garvovio.banking.sepa.ch.payments_domestic_transfer";
	}

	@Override
	protected final BicLoader.Service getSclService() {
		return BicLoader.Service.Sct;
	}

	@Override
	protected PaymentRecipient findRecipientVO(String displayName) {
		// The recipient is looked up by display name among SEPA recipients of the tenant from
		// Tenant.getATenant().
		return PaymentRecipient.findRecipientByDisplayName(PaymentType.SEPA, displayName, Tenant.getATenant());
	}

	@Override
	protected void openCreateRecipientDialog() {

		// A SEPA recipient wizard is opened in a dialog. The code after open reads whatever
		// recipient the wizard holds once the dialog returns.
		SEPARecipientWizard wizard = new SEPARecipientWizard();
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		dialog.open();

		SEPARecipient recipient = wizard.getRecipient();
		if (recipient != null) {
			// Only a non-null recipient is applied, and the page is re-validated right after.
			recipientHasChanged(recipient.getPaymentRecipient(), recipient.getSavePermanently());
			checkData();
		}

	}

	@Override
	protected final void recipientHasChanged(PaymentRecipient paymentRecipient) {

		// With a null recipient the fields keep their current contents.
		if (paymentRecipient != null) {
			selectedRecipient = new SEPARecipient(paymentRecipient);
			recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
			recipientSelector.setText(paymentRecipient.getDisplayName());
			setText(selectedRecipient.getName(), recipientNameReadOnlyTF);
			recipientAddressData = selectedRecipient.getAddress();
			displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);

			recipientIban = selectedRecipient.getAccountNumber();
			setText(recipientIban, recipientAccountNumberReadOnlyTF);

			String bankCode = selectedRecipient.getBankCode();
			setText(bankCode, recipientBankCodeReadOnlyTF);
			setRecipientBankNameAsLabel(getBankNameFromBIC(bankCode));
			// The purpose and creditor reference are taken from the recipient and overwrite any
			// values already typed.
			setPurpose(paymentRecipient.getPurpose());
			setCreditorReference(selectedRecipient.getReference());
		}
	}

	
	@SuppressWarnings("unchecked")
	@Override
	protected final List<PaymentRecipient> getRecipients(Payment payment) {
		// Only recipients whose account number is a Swiss or Liechtenstein IBAN are kept, in the
		// base list's order.
		List<PaymentRecipient> paymentRecipients = new ArrayList<PaymentRecipient>();
		for (PaymentRecipient recipient : super.getRecipients(payment)) {
			if (IbanUtil.isSwissOrLiechtensteinIban(recipient.getAccountNumber())) {
				paymentRecipients.add(recipient);
			}
		}
		return paymentRecipients;
	}

	@Override
	protected boolean allowsProposal(PaymentRecipient paymentRecipient) {
		// Proposals are limited by the same Swiss or Liechtenstein IBAN rule as the recipient
		// list.
		return IbanUtil.isSwissOrLiechtensteinIban(paymentRecipient.getAccountNumber());
	}

}
