/*
 * Payment page for a Swiss post-account transfer held in a SEPAPayment. createGUIElements lays out
 * account, originator, recipient, amount, purpose, execution date, reference, folder and option
 * controls. initialize fills them with defaults for a new payment or from the stored payment, and
 * saveData writes them back into the payment. The recipient is picked from stored
 * SWISS_POST_ACCOUNT recipients and shown only in read-only fields filled by recipientHasChanged
 * or initialize, and saveData reads those fields, so the saved recipient is whatever was last
 * shown. No recipient BIC is collected, and saveData sets the local instrument to CH02 and clears
 * service level and charge bearer.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.payments.api.PreferenceUtil;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.sepa.Activator;
import de.garvovio.banking.sepa.SEPAOriginator;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Derived class from SwissDomesticPaymentPage to enter and display a post account payment.
 * In contrast to the basic IID payment the post account payment has the following specifics:
 * 
 * - only post accounts are allowed for the recipient
 * - there is no BIC
 */
public class PostAccountPaymentPage extends SwissDomesticPaymentPage
{

	// ------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------

	/**
	 * Constructor
	 * 
	 * @param wizardName
	 *          name of the wizard
	 * @param pageName
	 *          name of the page
	 * @param payment
	 *          the instance of the payment to be handled
	 * @param isNewPayment
	 *          true = the payment is newly created
	 */
	public PostAccountPaymentPage(String wizardName, String pageName, SEPAPayment payment, boolean isNewPayment)
	{
		super(wizardName, pageName, payment, isNewPayment);
	}


	/**
	 * Create the GUI elements of the page
	 * 
	 * @param parent
	 *          the parent composite
	 */
	@Override
	protected final void createGUIElements(Composite parent)
	{
		// Each label is created just before its control; the fields assigned in this method are
		// the ones that initialize, recipientHasChanged and saveData later fill and read.
		createAccountLabel(parent);
		createAccountSelector(parent);

		createOriginatorLabel(parent);
		createOriginatorSelector(parent, true);

		createRecipientNameLabel(parent);
		createRecipientSelector(parent);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		// Recipient name, country and account number are read-only fields, set by initialize or
		// recipientHasChanged rather than by typing.
		recipientNameReadOnlyTF = createReadOnlyTextField(parent);
		recipientDecoration = addControlDecoration(recipientNameReadOnlyTF);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.COUNTRY);
		recipientCountryReadOnlyTF = createReadOnlyTextField(parent);

		Label accountInfoLabel = new Label(parent, SWT.NONE);
		accountInfoLabel.setText(Messages.getString("BaseWizardPage.postAccountNumber"));
		recipientAccountNumberReadOnlyTF = createReadOnlyTextField(parent);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.AMOUNT);
		// Amounts are capped at SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT, and only CHF and EUR are offered
		// as currencies.
		createAmountCurrencyGroup(parent, SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT, false);
		setCurrencies(new String[] { "CHF", "EUR" });

		new Label(parent, SWT.NONE);
		createConvertedAmountLabel(parent);

		Label purposeLabel = new Label(parent, SWT.NONE);
		purposeLabel.setText(GeneralTexts.DEFAULT.PURPOSE);
		// In a periodic payment the purpose is a group with generic-purpose tooltips on both label
		// and group; otherwise it is a plain field with the same SEPA_GUI pattern and the same
		// 140-character limit.
		if (isUsedInPeriodicContext()) {
			setToolTipForGenericPurpose(purposeLabel);
			setToolTipForGenericPurpose(createPurposeGroup(parent, RegularExpressions.SEPA_GUI.getPattern(), 140, true));
		} else {
			createPurposeTF(parent, RegularExpressions.SEPA_GUI.getPattern(), 140);
		}

		createExecutionDateLabel(parent);
		createExecutionDateControls(parent);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
		// The end-to-end reference is limited to 35 characters matching the restricted
		// identification expression.
		createReferenceTF(parent, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);

		createFolderLabel(parent);
		createFolderCombo(parent);

		createSaveRecipientButton(parent);

		createSingleBookingButton(parent, "sepaDisplayAsSingleBooking");
	}


	/*
	 * @see WizardPage#initialize()
	 */
	@Override
	public void initialize()
	{
		// A new payment gets defaults from dialog settings and from the originator already in the
		// combo; an existing one is loaded field by field from the stored payment.
		if (isNewPayment) {
			evaluateDialogSettings();
			initializeCurrency();
			String originatorName = getOriginatorNameFromCombo();
			if (originatorName != null && originatorName.length() > 0) {
				// For a new payment the originator is looked up by name under PaymentType.SEPA in
				// Tenant.getATenant(); only a match enables the originator modify button.
				PaymentOriginator paymentOriginator = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, Tenant.getATenant());
				if (paymentOriginator != null) {
					selectedOriginator = new SEPAOriginator(paymentOriginator);
					originatorModifyButton.setEnabled(true);
				}
			}
			// Outside the periodic context, and only when Util.isBundesbankClient() is false, the
			// execution date defaults to the next working day after today.
			if (!isUsedInPeriodicContext()) {
				if (!Util.isBundesbankClient()) {
					Calendar nextWorkingDay = DateUtils.getNextWorkingDay(Calendar.getInstance());
					setExecutionDate(nextWorkingDay.getTime());
				}
			}
			intializeExecutionDataControls();
			setErrorMessage(null);
		} else {
			// existing payment => set the data loaded from the database
			SEPAPayment sepaPayment = (SEPAPayment)payment;
			setFolder(sepaPayment.getFolder());
			setAccount(sepaPayment.getAccount());

			String originatorName = sepaPayment.getOriginator();
			// For a stored payment the originator is looked up in the tenant of the payment's
			// bank, not in Tenant.getATenant() as in the new-payment branch.
			PaymentOriginator paymentOriginator = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, ((SEPAPayment)payment).getBank().getTenant());
			if (paymentOriginator != null) {
				selectedOriginator = new SEPAOriginator(paymentOriginator);
				setOriginator(selectedOriginator.getName());
				String comboOriginatorName = getOriginatorNameFromCombo();
				if (comboOriginatorName != null && comboOriginatorName.length() > 0) {
					originatorModifyButton.setEnabled(true);
				}
			}

			setText(originatorName, originatorNameReadOnlyTF);
			originatorAddressData = sepaPayment.getOriginatorAddressData();
			displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);

			// The recipient combo is set only when exactly one stored post-account recipient has
			// the payment's recipient name; with none or several matches it stays unset, while the
			// read-only fields below still show the payment's own data.
			List<PaymentRecipient> paymentRecipientList = PaymentRecipient.findRecipientByName(PaymentType.SWISS_POST_ACCOUNT,
																																												 ((SEPAPayment)payment).getRecipient(),
																																												 ((SEPAPayment)payment).getBank().getTenant());
			if (paymentRecipientList != null && paymentRecipientList.size() == 1) {
				selectedRecipient = new PostAccountRecipient(paymentRecipientList.get(0));
				// A failure while selecting the combo entry is logged and does not stop the page
				// from loading.
				try {
					recipientSelector.setText(selectedRecipient.getDisplayName());
					recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
				} catch (Exception e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "Could not select mandate combo", e));
				}
			}

			setText(sepaPayment.getRecipient(), recipientNameReadOnlyTF);
			recipientAddressData = sepaPayment.getRecipientAddressData();
			displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
			// The payment's IBAN field carries the post account number.
			setText(sepaPayment.getRecipientIban(), recipientAccountNumberReadOnlyTF);

			setAmount(sepaPayment.getAmount());
			setCurrency(sepaPayment.getCurrency());
			setPurpose(sepaPayment.getPurpose());
			String endToEndId = sepaPayment.getEndToEndId();
			// saveData writes TempMessageId when no reference was entered, so such a value is
			// shown as blank here and replaced again on the next save.
			if (endToEndId != null && endToEndId.startsWith("TempMessageId")) { // fake reference => remove from display
				endToEndId = "";
			}
			setReference(endToEndId);

			Date executionDate = sepaPayment.getExecutionDate();
			// When the payment reports no execution date, the date controls keep their initial
			// state.
			if (!sepaPayment.isNoExecutionDate(executionDate)) {
				setExecutionDataOnPage(executionDate, sepaPayment.hasExecutionTime());
			}

			singleBookingButton.setSelection(sepaPayment.displayAsSingleBooking());

			// An existing payment opened outside the periodic context whose execution date has not
			// changed starts incomplete, so it cannot be finished until checkData passes again.
			if (!isUsedInPeriodicContext() && !executionDateHasChanged()) {
				setPageComplete(false);
			}

			setFocusOnCancelButton();
		}
	}


	/*
	 * @see BasePage#checkData()
	 */
	@Override
	public void checkData()
	{
		// A read-only page is left as it is and not validated.
		if (isReadOnly) {
			return ;
		}

		// The checks run in order and stop at the first failure; only when all pass are warnings
		// evaluated, and completion then depends on isPermittedRecipientName.
		if (isAccountValid() && isOriginatorValid() && isRecipientNameValid() && isRecipientAccNumberValid() && isAmountValid() &&
				isPurposeValid() && isReferenceValid() && isExecutionDateValid()) {
			checkForWarnings();
			setPageComplete(isPermittedRecipientName());
		}
	}


	/**
	 * Save the data of the page in the payment.
	 */
	@Override
	public void saveData()
	{
		SEPAPayment sepaPayment = (SEPAPayment)payment;
		Account account = getAccount();

		// Requires a selected account, since bank, currency, originator IBAN and BIC all come from
		// it.
		sepaPayment.setBank(account.getBank());
		String currencyCode = account.getCurrency();
		// An unknown currency code is only logged; the account currency is then left unset by this
		// call and saving continues.
		try {
			sepaPayment.setAccountCurrency(Currency.getInstance(currencyCode));
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", IStatus.OK,
																										 "Invalid account currency = " + currencyCode, e));
		}

		sepaPayment.setOriginator(originatorNameReadOnlyTF.getText());
		sepaPayment.setOriginatorAddressData(originatorAddressData);
		sepaPayment.setOriginatorIban(account.getIban());
		sepaPayment.setOriginatorBic(account.getBic());

		// Recipient name and account number are read from the read-only fields, so they match what
		// recipientHasChanged or initialize last displayed; no recipient BIC is set.
		sepaPayment.setRecipient(recipientNameReadOnlyTF.getText());
		sepaPayment.setRecipientAddressData(recipientAddressData);
		sepaPayment.setRecipientIban(recipientAccountNumberReadOnlyTF.getText());

		sepaPayment.setFolder(getFolderNameFromCombo());

		saveAmountAndCurrency(sepaPayment);
		// The purpose is stored as unstructured text.
		sepaPayment.setHasStructuredPurpose(false);
		sepaPayment.setPurpose(getPurpose());
		String endToEndId = getReference();
		// An empty or whitespace-only reference is replaced by the placeholder TempMessageId,
		// which initialize hides again when the payment is reopened.
		if (endToEndId == null || endToEndId.trim().length() == 0) {
			endToEndId = "TempMessageId";
		}
		sepaPayment.setEndToEndId(endToEndId);
		// The originator name also serves as the initiating party.
		sepaPayment.setInitiatingParty(sepaPayment.getOriginator());
		storeExecutionData(sepaPayment);

		sepaPayment.setDisplayAsSingleBooking(singleBookingButton.getSelection());

		// final values
		sepaPayment.setServiceLevel(null);
		// The local instrument is CH02 whatever was entered, with service level and charge bearer
		// both cleared.
		sepaPayment.setLocalInstrument(SEPALocalInstrument.CH02.name());
		sepaPayment.setChargeBearer(null);
	}


	/*
	 * @see de.garvovio.banking.sepa.SEPAPaymentPage#getPmtTypes()
	 */
	@Override
	protected PaymentTransferType.PmtType[] getPmtTypes()
	{
		// Transfer types come from SepaApi's list for ES1 payment recording.
		return SepaApi.PmtTypesForES1PaymentRecording;
	}


	/**
	 * @see BasePage#getContextHelpId()
	 */
	@Override
	protected String getContextHelpId()
	{
		return null;
	}


	/**
	 * Update the fields of the page when the recipient has been changed.
	 * The data of the recipient is displayed.
	 * 
	 * @param recipient
	 *          the recipient determined by the selected display name
	 */
	@Override
	final protected void recipientHasChanged(PaymentRecipient recipient)
	{
		// A null recipient leaves every field unchanged; otherwise name, address, account number
		// and purpose are replaced by those of the chosen post-account recipient, and the modify
		// button follows the current user's recording preference.
		if (recipient != null) {
			selectedRecipient = new PostAccountRecipient(recipient);
			recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
			recipientSelector.setText(recipient.getDisplayName());
			setText(selectedRecipient.getName(), recipientNameReadOnlyTF);
			recipientAddressData = selectedRecipient.getAddress();
			displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
			setText(selectedRecipient.getAccountNumber(), recipientAccountNumberReadOnlyTF);
			setPurpose(selectedRecipient.getPurpose());
		}
	}


  /**
   * Find the recipient based on the given combo entry.
   * 
   * @param comboValue
   *          the value in the combo
   * @return the selected recipient
   */
	@Override
	protected PaymentRecipient findRecipientVO(String comboValue)
	{
		// Display names are resolved only among SWISS_POST_ACCOUNT recipients of
		// Tenant.getATenant().
		return PaymentRecipient.findRecipientByDisplayName(PaymentType.SWISS_POST_ACCOUNT, comboValue, Tenant.getATenant());
	}


	/**
	 * Open the dialog to define a new recipient.
	 */
	@Override
	protected void openCreateRecipientDialog()
	{
		// WizardDialog.open blocks until the dialog closes; afterwards a recipient returned by the
		// wizard is applied to the page, together with its save-permanently flag, and the page is
		// checked again.
		PostAccountRecipientWizard recipientWizard = new PostAccountRecipientWizard();
		WizardDialog wizardDialog = new WizardDialog(getShell(), recipientWizard);
		wizardDialog.open();
		PostAccountRecipient postAccountRecipient = recipientWizard.getRecipient();
		if (postAccountRecipient != null) {
			recipientHasChanged(postAccountRecipient.getPaymentRecipient(), postAccountRecipient.getSavePermanently());
			checkData();
		}
	}

} // class PostAccountPaymentPage
