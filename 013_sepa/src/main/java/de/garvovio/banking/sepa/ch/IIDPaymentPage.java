/*
 * Captures a Swiss IID payment into a SEPAPayment in a one-page wizard. The recipient name,
 * country, account number and IID are read-only; they are filled only through recipientHasChanged,
 * from the selector or a newly created IIDRecipient. initialize either sets defaults for a new
 * payment or copies an existing payment's values into the controls. saveData writes the controls
 * back with fixed Swiss values: the CHBCC clearing system, the CH03 local instrument, and no
 * service level or charge bearer. An empty end-to-end ID is saved as "TempMessageId", and
 * initialize turns that placeholder back into an empty field.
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
import de.garvovio.format.ClearingSystem;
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
 * Wizard page to capture data for a Swiss IID payment.
 */
public class IIDPaymentPage extends SwissDomesticPaymentPage
{

	/**
	 * Constructs a new page.
	 * @param pageName the base name of the page
	 * @param helpId the context help ID of the page
	 * @param payment the payment to capture the data
	 * @param isNewPayment if the <code>payment</code> is new
	 */
	public IIDPaymentPage(String pageName, String helpId, SEPAPayment payment, boolean isNewPayment)
	{
		super(pageName, helpId, payment, isNewPayment);
	}

	@Override
	protected final void createGUIElements(Composite parent)
	{
		// ---- Account: 
		createAccountLabel(parent);
		createAccountSelector(parent);

		// ---- Originator: 
		createOriginatorLabel(parent);
		createOriginatorSelector(parent, true);

		// ============ RECIPIENT ===========
		// ---- Name: 
		createRecipientNameLabel(parent);
		// The read-only fields below are only filled when a recipient is selected, so a payment
		// cannot be entered without a stored IID recipient.
		createRecipientSelector(parent);
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.NAME);
		recipientNameReadOnlyTF = createReadOnlyTextField(parent);
		recipientDecoration = addControlDecoration(recipientNameReadOnlyTF);
		
		// then country: 
	    new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.COUNTRY);
		recipientCountryReadOnlyTF = createReadOnlyTextField(parent);

		// ---- IBAN: 
		createRecipientIbanLabel(parent);
		recipientAccountNumberReadOnlyTF = createReadOnlyTextField(parent);

		// ---- IID: 
		new Label(parent, SWT.NONE).setText(Messages.getString("BaseWizardPage.iid"));
		// The IID is shown in the bank code field, and saveData stores it as the recipient BIC.
		recipientBankCodeReadOnlyTF = createReadOnlyTextField(parent);

		// ---- Amount: 
		new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.AMOUNT);
		createAmountCurrencyGroup(parent, SEPAUtil.SEPA_PAYMENT_MAX_AMOUNT, false);
		// Only CHF and EUR can be chosen, whatever the account currency is.
		setCurrencies(new String[] { "CHF", "EUR" });
		
		// ---- account conversion label 
		new Label(parent, SWT.NONE);  // dummy
		createConvertedAmountLabel(parent);

		// ---- Purpose:
		final Label purposeLabel = new Label(parent, SWT.NONE);
		purposeLabel.setText(GeneralTexts.DEFAULT.PURPOSE);
		// In a periodic context the purpose becomes a group with tooltips for generic purposes.
		// Otherwise it is a plain text field, limited by the same pattern and 140 characters.
		if (isUsedInPeriodicContext())
		{
			setToolTipForGenericPurpose(purposeLabel);
			setToolTipForGenericPurpose(createPurposeGroup(parent, RegularExpressions.SEPA_GUI.getPattern(), 
					140, true));
		}
		else
		{
			createPurposeTF(parent, RegularExpressions.SEPA_GUI.getPattern(), 140);
		}		


		// ---- execution date: 
		createExecutionDateLabel(parent);
		createExecutionDateControls(parent);

	    // ---- End-2-End ID: 
	    new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.END_TO_END_REFERENCE); 
		// The end-to-end ID allows up to 35 characters of the restricted identification pattern.
		createReferenceTF(parent, RegularExpressions.SEPA_RESTRICTED_IDENTIFICATION_1.getPattern(), 
				35, false);

		// ---- folder selector: 
		createFolderLabel(parent);
		createFolderCombo(parent);
		
		// ---- Save as recipient button: 
		createSaveRecipientButton(parent);

		// ---- display as single booking: 
		createSingleBookingButton(parent, "sepaDisplayAsSingleBooking");
	}

	@Override
	public void initialize()
	{
		if (isNewPayment)
		{
			evaluateDialogSettings();
			initializeCurrency();
			
			String originatorName = getOriginatorNameFromCombo();
			if (originatorName != null && originatorName.length() > 0)
			{
				// For a new payment the originator is looked up by name under PaymentType.SEPA
				// with Tenant.getATenant(). For an existing payment, the payment's bank tenant is
				// used instead.
				PaymentOriginator originatorVO = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, Tenant.getATenant());
				if (originatorVO != null)
				{
					selectedOriginator = new SEPAOriginator(originatorVO);
					originatorModifyButton.setEnabled(true);
				}
			}
			if (! isUsedInPeriodicContext())
			{
				// The execution date defaults to the next working day, but not for periodic
				// payments or Bundesbank clients.
				if (! Util.isBundesbankClient())
				{
					// set current date (next working day)
					setExecutionDate(DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime());
				}
			}
			intializeExecutionDataControls();
			setErrorMessage(null);
		}
		else
		{
			// SEPA data:
			SEPAPayment payment = (SEPAPayment)this.payment;
			// ---- folder: 
			setFolder(payment.getFolder());
			
			// ======== ACCOUNT DATA ========= 
			// ---- account: 
    		setAccount(payment.getAccount());
			
			// ---- originator new:
			String originatorName = payment.getOriginator();
			PaymentOriginator originatorVO = PaymentOriginator.findOriginatorByName(PaymentType.SEPA, originatorName, ((SEPAPayment)this.payment).getBank().getTenant());
			if (originatorVO != null) 
			{
				selectedOriginator = new SEPAOriginator(originatorVO);
				setOriginator(selectedOriginator.getName());
				String originatorNameFromCombo = getOriginatorNameFromCombo();
				if (originatorNameFromCombo != null && originatorNameFromCombo.length() > 0)
				{
					originatorModifyButton.setEnabled(true);
				}
			}

			// ---- originator
			setText(originatorName, originatorNameReadOnlyTF);
			originatorAddressData = payment.getOriginatorAddressData();
			displayAddressData(originatorAddressData, originatorCountryReadOnlyTF, originatorDecoration);

			// ======== RECIPIENT DATA ========= 
			// ---- recipient: 
			List<PaymentRecipient> recipients = PaymentRecipient.findRecipientByName(PaymentType.SWISS_IID, 
					((SEPAPayment)this.payment).getRecipient(), ((SEPAPayment)this.payment).getBank().getTenant());
			// A recipient is preselected only when exactly one IID recipient has this name. With
			// none, or with several, the selector stays empty, but the read-only fields are still
			// filled from the payment.
			if (recipients != null && recipients.size() == 1)
			{
				selectedRecipient = new IIDRecipient(recipients.get(0));
				try
				{
					recipientSelector.setText(selectedRecipient.getDisplayName());
					recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
				}
				catch (Exception e)
				{
					// A failure while selecting the recipient is only logged, so the rest of the
					// payment data still loads.
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", "Could not select mandate combo", e));
				}
			}
			
			// then the recipient itself: 
			setText(payment.getRecipient(), recipientNameReadOnlyTF);
			recipientAddressData = payment.getRecipientAddressData();
			displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);

			// ---- recipient account info:
			setText(payment.getRecipientIban(), recipientAccountNumberReadOnlyTF);
			setText(payment.getRecipientBic(), recipientBankCodeReadOnlyTF);

			// ---- amount
			setAmount(payment.getAmount());
			setCurrency(payment.getCurrency());

			// ====== PURPOSE ====== 
			// ---- purpose: 
			setPurpose(payment.getPurpose());

			// ---- end-to-end ID: 
			String reference = payment.getEndToEndId();
			// This reverses the placeholder written by saveData. Because it uses startsWith, any
			// ID beginning with "TempMessageId" is shown as empty.
			if (reference != null && reference.startsWith("TempMessageId"))
			{
				reference = "";
			}
			setReference(reference);

			// ---- execution date: 
			Date executionDate = payment.getExecutionDate();
			// The date is shown only when the payment holds a real execution date.
			if (! payment.isNoExecutionDate(executionDate))
			{
				setExecutionDataOnPage(executionDate, payment.hasExecutionTime());
			}

			// ---- single booking?
			singleBookingButton.setSelection(payment.displayAsSingleBooking());

			// An existing non-periodic payment starts incomplete when executionDateHasChanged() is
			// false.
			if (! isUsedInPeriodicContext() && ! executionDateHasChanged())
			{
				setPageComplete(false);
			}
			setFocusOnCancelButton();
		}
	}	
	
	
	@Override
	public void checkData()
	{
		if (isReadOnly) return;
		
		// The checks run in order and stop at the first failure. Warnings are only computed once
		// all of them pass, and completion then depends on isPermittedRecipientName.
		if (isAccountValid() && isOriginatorValid() &&
			isRecipientNameValid() && isRecipientAccNumberValid() &&
			isRecipientBankCodeValid() && isAmountValid() && isPurposeValid() &&
			isReferenceValid() && isExecutionDateValid())
		{
			checkForWarnings();
			setPageComplete(isPermittedRecipientName());
		}
	}
		

	public void saveData() 
	{
		SEPAPayment payment = (SEPAPayment)this.payment;  
		
		// ---- account fields: 
		Account account = getAccount();
		payment.setBank(account.getBank());
		try
		{
			// If the account currency cannot be turned into a Currency, the error is logged and
			// the account currency is not set. Saving continues.
			payment.setAccountCurrency(Currency.getInstance(account.getCurrency()));
		}
		catch (Exception e)
		{
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.sepa", 0, "Invalid account currency = " + account.getCurrency(), e));
		}
	    payment.setOriginator(originatorNameReadOnlyTF.getText());
	    payment.setOriginatorAddressData(originatorAddressData);
	    payment.setOriginatorIban(account.getIban());
	    payment.setOriginatorBic(account.getBic());
		
		// ---- recipient fields: 
	    payment.setRecipient(recipientNameReadOnlyTF.getText());
	    payment.setRecipientAddressData(recipientAddressData);
	    payment.setRecipientIban(recipientAccountNumberReadOnlyTF.getText());
	    // The clearing system is always CHBCC, and the IID field is stored as the BIC.
	    payment.setRecipientClearingSystemId(ClearingSystem.CHBCC.name());
	    payment.setRecipientBic(recipientBankCodeReadOnlyTF.getText());
	    
	    // ---- folder: 
	    payment.setFolder(getFolderNameFromCombo());

	    // ---- amount field: 
	    saveAmountAndCurrency(payment);
	    
	    // ---- purpose fields: 
	    payment.setHasStructuredPurpose(false);
	    payment.setPurpose(getPurpose()); 
		String endToEndId = getReference();
		if (endToEndId == null || endToEndId.trim().length() == 0)
		{
			// The marker keeps the end-to-end ID non-empty; initialize recognises it by its
			// prefix.
			endToEndId = "TempMessageId";  // explicitly mark the end-to-end ID as temporary
		}
	    payment.setEndToEndId(endToEndId);
		// The initiating party is always the originator name that was just saved.
		payment.setInitiatingParty(payment.getOriginator());
	    
		
		// execution date: 
	    storeExecutionData(payment);
	    
		// ---- Single Booking: 
	    payment.setDisplayAsSingleBooking(singleBookingButton.getSelection());
	    
		// These three values are fixed for IID payments, whatever the payment held before.
		payment.setServiceLevel(null);
		payment.setLocalInstrument(SEPALocalInstrument.CH03.name());
		payment.setChargeBearer(null);
	}
	
	@Override
	protected PaymentTransferType.PmtType[] getPmtTypes() 
	{
		// The payment types offered for this page come from SepaApi's ES2 recording list.
		return SepaApi.PmtTypesForES2PaymentRecording;
	}


	@Override
	protected String getContextHelpId()
	{
		return null;
	}
	
	
	@Override
	protected final void recipientHasChanged(PaymentRecipient recipientVO)
	{
		// A null recipient changes nothing, so the fields keep the previous recipient's values.
		if (recipientVO != null)
		{
			selectedRecipient = new IIDRecipient(recipientVO);
			recipientModifyButton.setEnabled(PreferenceUtil.allowUnrestrictedRecipientRecording(Util.getCurrentUser()));
			
			recipientSelector.setText(recipientVO.getDisplayName());
			setText(selectedRecipient.getName(), recipientNameReadOnlyTF);
			recipientAddressData = selectedRecipient.getAddress();
			displayAddressData(recipientAddressData, recipientCountryReadOnlyTF, recipientDecoration);
			setText(selectedRecipient.getAccountNumber(), recipientAccountNumberReadOnlyTF);
			setText(selectedRecipient.getBankCode(), recipientBankCodeReadOnlyTF);
	
			// may have a purpose
			setPurpose(selectedRecipient.getPurpose());
		}
	}
	
	
	@Override
	protected PaymentRecipient findRecipientVO(String displayName)
	{
		// The selector looks up recipients by display name among SWISS_IID recipients of
		// Tenant.getATenant().
		return PaymentRecipient.findRecipientByDisplayName(PaymentType.SWISS_IID, displayName, Tenant.getATenant());
	}
	
	
	@Override
	protected void openCreateRecipientDialog()
	{
		IIDRecipientWizard wizard = new IIDRecipientWizard();
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		dialog.open();
		// select created recipient:
		IIDRecipient newRecipient = wizard.getRecipient();
		// A recipient created in the wizard is selected through the two-argument overload, which
		// also passes its save-permanently flag. The data is then checked again so the page's
		// completeness reflects the new values.
		if (newRecipient != null)
		{
			recipientHasChanged(newRecipient.getPaymentRecipient(), newRecipient.getSavePermanently());
			checkData();
		}
	}
}
