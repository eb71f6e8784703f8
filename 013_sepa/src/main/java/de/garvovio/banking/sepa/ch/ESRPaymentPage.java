/*
 * Records a Swiss ESR payment as a SEPAPayment with local instrument CH01. After the controls are
 * built, initialize either prepares a new payment or loads an existing one into the fields.
 * checkData validates the input, and saveData writes the fields back into the same SEPAPayment
 * object. The recipient's name, country and participant number are read-only and are filled only
 * from a selected recipient or from the loaded payment. The ESR reference must also pass the Swiss
 * QR reference check.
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
import de.garvovio.util.PaymentUtils;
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

public class ESRPaymentPage extends SwissDomesticPaymentPage
{
	public ESRPaymentPage(String pageName, String pageTitle, SEPAPayment payment, boolean isNewPayment)
	{
		super(pageName, pageTitle, payment, isNewPayment);
	}

	protected final void createGUIElements(Composite parent)
	{
		createAccountLabel(parent);
		createAccountSelector(parent);

		createOriginatorLabel(parent);
		createOriginatorSelector(parent, true);

		createRecipientNameLabel(parent);
		createRecipientSelector(parent);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		recipientNameReadOnlyTF = createReadOnlyTextField(parent);
		// This decoration is passed to displayAddressData with the recipient's address data.
		recipientDecoration = addControlDecoration(recipientNameReadOnlyTF);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.COUNTRY);
		recipientCountryReadOnlyTF = createReadOnlyTextField(parent);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ESR_PARTICIPANT_NUMBER);
		// This field is what saveData stores as the recipient IBAN.
		recipientAccountNumberReadOnlyTF = createReadOnlyTextField(parent);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ESR_REFERENCE);
		// The ESR reference accepts digits only, at most 27 of them.
		createCreditorReferenceTF(parent, RegularExpressions.DIGITS.getPattern(), 27, true);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.AMOUNT);
		createAmountCurrencyGroup(parent, SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT, false);
		// Only CHF and EUR are offered.
		setCurrencies(new String[]{"CHF", "EUR"});

		new Label(parent, SWT.NONE);
		createConvertedAmountLabel(parent);

		createExecutionDateLabel(parent);
		createExecutionDateControls(parent);

		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.END_TO_END_REFERENCE);
		// The end-to-end reference is limited to 35 characters matching the restricted SEPA
		// identification pattern.
		createReferenceTF(parent, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 35, false);

		createFolderLabel(parent);
		createFolderCombo(parent);

		createSaveRecipientButton(parent);
		createSingleBookingButton(parent, "sepaDisplayAsSingleBooking");
	}

	public void initialize()
	{
		if (isNewPayment)
		{
			evaluateDialogSettings();

			initializeCurrency();

			// If the originator combo already shows a name, the matching SEPA originator is looked
			// up so the modify button can be enabled.
			String name = getOriginatorNameFromCombo();
			if (name != null && name.length() > 0)
			{
				// find preselected originator
				PaymentOriginator paymentOriginator = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, name, Tenant.getATenant());
				if (paymentOriginator != null)
				{
					selectedOriginator = new SEPAOriginator(paymentOriginator);
					originatorModifyButton.setEnabled(true);
				}
			}

			// default execution data
			if (!isUsedInPeriodicContext() && !Util.isBundesbankClient())
				setExecutionDate(DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime());
			// These controls are initialised whether or not the preceding default of the next
			// working day was set. That default is skipped in a periodic context and for a
			// Bundesbank client.
			intializeExecutionDataControls();

			setErrorMessage(null);
		}
		else
		{
			SEPAPayment sepaPayment = (SEPAPayment)payment;

			setFolder(sepaPayment.getFolder());
			setAccount(sepaPayment.getAccount());

			String name = sepaPayment.getOriginator();
			PaymentOriginator paymentOriginator = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, name, ((SEPAPayment)payment).getBank().getTenant());
			if (paymentOriginator != null)
			{
				selectedOriginator = new SEPAOriginator(paymentOriginator);
				setOriginator(selectedOriginator.getName());
				String comboName = getOriginatorNameFromCombo();
				if (comboName != null && comboName.length() > 0)
					originatorModifyButton.setEnabled(true);
			}
			setText(name, originatorNameReadOnlyTF);
			originatorAddressData = sepaPayment.getOriginatorAddressData();
			displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);
			
			// A recipient is preselected only when exactly one ESR recipient of the payment's
			// tenant has the payment's recipient name. With zero or several matches the selector
			// stays empty, while the read-only fields below still show the values stored in the
			// payment.
			List recipients = PaymentRecipient.findRecipientByName(PaymentType.SWISS_ESR, ((SEPAPayment)payment).getRecipient(), ((SEPAPayment)payment).getBank().getTenant());
			if (recipients != null && recipients.size() == 1)
			{
				selectedRecipient = new ESRRecipient((PaymentRecipient)recipients.get(0));
				// A failure while setting the selector is logged, and loading of the remaining
				// fields continues.
				try
				{
					recipientSelector.setText(selectedRecipient.getDisplayName());
					recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
				}
				catch (Exception e)
				{
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "Could not select mandate combo", e));
				}				
			}
			
			setText(sepaPayment.getRecipient(), recipientNameReadOnlyTF);
			recipientAddressData = sepaPayment.getRecipientAddressData();
			displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
			setText(sepaPayment.getRecipientIban(), recipientAccountNumberReadOnlyTF);

			setCreditorReference(sepaPayment.getPurposeReference());

			setAmount(sepaPayment.getAmount());
			setCurrency(sepaPayment.getCurrency());

			// saveData stores "TempMessageId" when the reference is blank, and this turns it back
			// into an empty field. For example, a payment saved with a blank reference reopens
			// blank. Any reference starting with that prefix is blanked too.
			String reference = sepaPayment.getEndToEndId();
			if (reference != null && reference.startsWith("TempMessageId"))
				reference = "";
			setReference(reference);

			Date executionDate = sepaPayment.getExecutionDate();
			if (!sepaPayment.isNoExecutionDate(executionDate))
				setExecutionDataOnPage(executionDate, sepaPayment.hasExecutionTime());

			singleBookingButton.setSelection(sepaPayment.displayAsSingleBooking());

			// Outside a periodic context, an existing payment starts incomplete until its
			// execution date has changed.
			if (!isUsedInPeriodicContext() && !executionDateHasChanged())
				setPageComplete(false);

			setFocusOnCancelButton();
		}
	}

	@Override
	public void checkData()
	{
		if (isReadOnly)
			return;

		if (!isAccountValid() || !isOriginatorValid() || !isRecipientNameValid() || !isRecipientAccNumberValid()
				|| !isCreditorReferenceValid(true) || !isAmountValid() || !isReferenceValid() || !isExecutionDateValid())
			return;

		checkForWarnings();
		// Even when every check passes, the page completes only if the recipient name is
		// permitted.
		setPageComplete(isPermittedRecipientName());
	}

	public void saveData()
	{
		SEPAPayment sepaPayment = (SEPAPayment)payment;
		Account account = getAccount();
		sepaPayment.setBank(account.getBank());

		// An invalid account currency is only logged, and the remaining fields are still saved.
		try
		{
			sepaPayment.setAccountCurrency(Currency.getInstance(account.getCurrency()));
		}
		catch (Exception e)
		{
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", 0, "Invalid account currency = " + account.getCurrency(), e));
		}

		sepaPayment.setOriginator(originatorNameReadOnlyTF.getText());
		sepaPayment.setOriginatorAddressData(originatorAddressData);
		sepaPayment.setOriginatorIban(account.getIban());
		sepaPayment.setOriginatorBic(account.getBic());

		sepaPayment.setRecipient(recipientNameReadOnlyTF.getText());
		sepaPayment.setRecipientAddressData(recipientAddressData);
		sepaPayment.setRecipientIban(recipientAccountNumberReadOnlyTF.getText());

		sepaPayment.setFolder(getFolderNameFromCombo());

		saveAmountAndCurrency(sepaPayment);
		// The ESR reference is always stored as a structured purpose reference.
		sepaPayment.setHasStructuredPurpose(true);
		sepaPayment.setPurposeReference(getCreditorReference());
		String reference = getReference();
		// A blank reference becomes the "TempMessageId" placeholder that initialize removes again.
		if (reference == null || reference.trim().length() == 0)
			reference = "TempMessageId";
		sepaPayment.setEndToEndId(reference);
		sepaPayment.setInitiatingParty(sepaPayment.getOriginator());
		storeExecutionData(sepaPayment);
		sepaPayment.setDisplayAsSingleBooking(singleBookingButton.getSelection());
		// Service level and charge bearer are cleared, and only the CH01 local instrument marks
		// the payment as ESR.
		sepaPayment.setServiceLevel(null);
		sepaPayment.setLocalInstrument(SEPALocalInstrument.CH01.name());
		sepaPayment.setChargeBearer(null);
	}

	protected PaymentTransferType.PmtType[] getPmtTypes()
	{
		return SepaApi.PmtTypesForESRPaymentRecording;
	}

	protected String getContextHelpId()
	{
		return null;
	}

	@Override
	protected PaymentRecipient findRecipientVO(String displayName)
	{
		// Searches ESR recipients by display name within Tenant.getATenant().
		return PaymentRecipient.findRecipientByDisplayName(PaymentType.SWISS_ESR, displayName, Tenant.getATenant());
	}

	@Override
	protected void openCreateRecipientDialog()
	{
		ESRRecipientWizard wizard = new ESRRecipientWizard();
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		dialog.open();

		// The page is updated and revalidated only when the wizard returns a recipient.
		ESRRecipient recipient = wizard.getRecipient();
		if (recipient != null)
		{
			recipientHasChanged(recipient.getPaymentRecipient(), recipient.getSavePermanently());
			checkData();
		}
	}

	@Override
	protected final void recipientHasChanged(PaymentRecipient paymentRecipient)
	{
		if (paymentRecipient != null)
		{
			selectedRecipient = new ESRRecipient(paymentRecipient);
			recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
			recipientSelector.setText(paymentRecipient.getDisplayName());

			setText(selectedRecipient.getName(), recipientNameReadOnlyTF);
			recipientAddressData = selectedRecipient.getAddress();
			displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
			setText(selectedRecipient.getAccountNumber(), recipientAccountNumberReadOnlyTF);

			setCreditorReference(selectedRecipient.getReference());
		}
	}

	@Override
	protected boolean isCreditorReferenceValid(boolean canSave)
	{
		// The base check always runs with false, whatever canSave is. A reference that passes it
		// must still be a Swiss QR reference.
		if (!super.isCreditorReferenceValid(false))
			return false;

		if (!PaymentUtils.isSwissQRReference(getCreditorReference()))
		{
			setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidSwissESR"));
			return false;
		}
		
		return true;
	}

	/**
	 * These overrides replace the generic creditor reference messages with ESR wording.
	 */
	protected String getMessageCreditorReferenceInvalidChars()
	{
		return Messages.getString("BaseWizardPage.esrReferenceInvalidChars");
	}
	protected String getMessageCreditorReferenceIsMandatory()
	{
		return Messages.getString("BaseWizardPage.esrReferenceIsMandatory");
	}	
}
