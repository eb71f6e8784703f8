/*
 * Edits one ESR recipient in a wizard page. internalCreateControl builds the address, country,
 * participant number and reference fields and fills them from the recipient. loadRecipientInfo
 * copies the field values back into the same recipient object. checkData validates the fields in a
 * fixed order and completes the page only when all of them pass. displayChanges marks each field
 * whose value differs from historicRecipient with the old value.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.RecipientPageWithAddress;
import de.garvovio.format.AddressData;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Page to capture the data of an ESR recipient.
 */
public class ESRRecipientPage extends RecipientPageWithAddress<ESRRecipient>
{


	/**
	 * Constructs a new page.
	 */
	public ESRRecipientPage(ESRRecipient recipient)
	{
		super("ESRRecipientPage", "ESRRecipientPage", recipient);
	}
	

	@Override
	protected PaymentType getPaymentType() { return PaymentType.SWISS_ESR; }
	@Override
	protected final String getContextHelpId() { return null; }
	

	@Override
	protected void internalCreateControl(Composite parent)
	{
		// RECIPIENT: 
		// --- Address: 
	    new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ADDRESS);
		createAddressTFWithButton(parent, true);
	    
	    // --- Country: 
	    createRecipientCountryLabel(parent);
	    // The country combo offers only Switzerland and Liechtenstein, so an address loaded with
	    // another country code has no matching entry.
	    setRecipientCountries(new String[] { "CH", "LI" });
	    createRecipientCountryCombo(parent, false, false);
	    
		// --- Account number (ESR participant number)
	    new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ESR_PARTICIPANT_NUMBER);
		// The participant number accepts digits only, up to 9 of them. isRecipientAccNumberValid
		// also requires at least 8, so only 8 or 9 digits pass.
		createRecipientAccNumberTF(parent, null, RegularExpressions.DIGITS.getPattern(), 9, true, false);
		
		// --- Reference
	    new Label(parent, SWT.NONE).setText(GeneralTexts.DEFAULT.ESR_REFERENCE);
	
		// The reference takes up to 27 digits. isCreditorReferenceValid checks its content and
		// lets it stay empty.
		createCreditorReferenceTF(parent, RegularExpressions.DIGITS.getPattern(), 27, false);
		
		
		// set data
		AddressData address = ((ESRRecipient)recipient).getAddress();
		addressHandler.setAddress(address);
		// The country is set separately because it is shown in the combo, not by the address
		// handler.
		setRecipientCountryCode(address.getCountry());
		setRecipientAccNumber(((ESRRecipient)recipient).getAccountNumber());
		
		setCreditorReference(((ESRRecipient)recipient).getReference());
	}
	
	
	@Override
	protected void displayChanges()
	{
		displayBaseChanges();
		
		// An old value is shown only when it differs from the current one. Matching account
		// numbers or references get no decoration.
		if (StringUtils.valuesDiffer(((ESRRecipient)recipient).getAccountNumber(), ((ESRRecipient)historicRecipient).getAccountNumber()))
		{
			displayOldValueAsDecoration(recipientAccNumberTF, ((ESRRecipient)historicRecipient).getAccountNumber());
		}
		if (StringUtils.valuesDiffer(((ESRRecipient)recipient).getReference(), ((ESRRecipient)historicRecipient).getReference()))
		{
			displayOldValueAsDecoration(creditorReferenceTF, ((ESRRecipient)historicRecipient).getReference());
		}
	}
	
	@Override
	protected Pattern getRecipientNamePattern()
	{ 
		return RegularExpressions.SEPA_GUI.getPattern(); 
	}
	@Override
	protected int getRecipientNameLength()
	{
		return 70;
	}
	

	@Override
	protected ESRRecipient loadHistoricRecipient(PaymentRecipient recipientVO)
	{
		return new ESRRecipient(recipientVO);
	}
	
	@Override
	protected void loadRecipientInfo()
	{
		((ESRRecipient)recipient).setDisplayName(getRecipientDisplayName());
		((ESRRecipient)recipient).setName(getRecipientName());
		((ESRRecipient)recipient).setTenant(getTenant());
		AddressData address = addressHandler.getAddress();
		// The country picked in the combo overwrites any country held by the address handler
		// before the address is stored on the recipient.
		address.setCountry(getRecipientCountryCode());
		((ESRRecipient)recipient).setAddress(address);
		((ESRRecipient)recipient).setAccountNumber(getRecipientAccNumber());
		
		((ESRRecipient)recipient).setReference(getCreditorReference());
	}
	
	@Override
	public void checkData()
	{
		// A read-only page is never validated, so its completeness is left unchanged.
		if (isReadOnly)
		{
			return;
		}
		
		// if value of field is valid then check other fields
		if (isRecipientDisplayNameValid() && isRecipientDisplayNameAllowed() &&
			isRecipientNameValid() && isRecipientAccNumberValid() &&
			isCreditorReferenceValid(true))
		{	
			// These are reached only when every check passed. The overrides here call
			// setPageIncomplete with a message before returning false, and the && order means only
			// the first failing check's message is shown.
			setErrorMessage(null);
			setMessage(null);
			setPageComplete(true);
		}
	}

	
	@Override
	protected boolean checkRecipientAddress()
	{
		// The address is never checked on this page, so an incomplete address does not block
		// completion.
		return true;
	}
	

	@Override
	protected boolean isRecipientAccNumberValid()
	{
		if (! super.isRecipientAccNumberValid())
		{
			return false;
		}
		
		// For example, 1234567 (7 digits) is rejected here, while 12345678 is accepted.
		if (recipientAccNumber.length() < 8)
		{
			setPageIncomplete(getMessageRecipientAccNumberIsInvalid());
			return false;
		}
		
		return true;
	}

	@Override
	protected final String getMessageRecipientAccNumberIsInvalid()
	{
		return Messages.getString("BaseWizardPage.esrParticipantNumberIsInvalid");
	}
	

	@Override
	protected final String getMessageRecipientAccNumberIsMandatory()
	{
		return Messages.getString("BaseWizardPage.esrParticipantNumberIsMandatory");
	}
	

	@Override
	protected boolean isCreditorReferenceValid(boolean checkMandatory)
	{
		// The base check is called with false whatever the caller passes, so an empty reference is
		// never rejected as missing.
		if (! super.isCreditorReferenceValid(false))
		{
			return false;
		}
		
		// A non-empty reference must also pass the Swiss QR reference check. Length and digits
		// alone are not enough.
		if (getCreditorReference().length() > 0 && ! PaymentUtils.isSwissQRReference(getCreditorReference()))
		{
			setPageIncomplete(Messages.getString("BaseWizardPage.creditorReferenceInvalidSwissESR"));
			return false;
		}
		
		return true;
	}

	@Override
	protected final String getMessageCreditorReferenceInvalidChars()
	{
		return Messages.getString("BaseWizardPage.esrReferenceInvalidChars");
	}
}
