/*
 * Models a Swiss recipient of payment type SWISS_IID, either built empty for a new entry or
 * wrapped around a stored PaymentRecipient, and offers one IIDRecipientPage as its edit page. Two
 * static entry points take a SEPAPayment and write recipient data back. saveRecipientFromPayment
 * creates a recipient when none matches the payment's name, IBAN, BIC and bank tenant;
 * saveRecipientPurposeFromPayment only refreshes an existing match. Both use the private lookup
 * getRecipientFromPayment, then set purpose and last-usage time before calling save.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.sepa.SEPAPayment;

import java.sql.Timestamp;
import java.util.Date;

/**
 * IID recipient
 */
public class IIDRecipient extends SwissRecipient
{

	// ------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public IIDRecipient() {
		// A new recipient starts with only the SWISS_IID type fixed; its data fields are filled
		// later by the edit page or by saveRecipientFromPayment.
		super(PaymentType.SWISS_IID);
	}


	/**
	 * Constructor
	 */
	public IIDRecipient(PaymentRecipient paymentRecipient) {
		// Wraps an already stored recipient, such as the match found by getRecipientFromPayment or
		// the historic copy loaded by IIDRecipientPage.
		super(paymentRecipient);
	}


	// ------------------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------------------

	/*
	 * @see RecipientData#getModifyPages()
	 */
	@Override
	protected BaseWizardPage[] getModifyPages()
	{
		// A single page, so the modify wizard shows just the IID edit page bound to this instance.
		BaseWizardPage[] pages = new BaseWizardPage[1];
		pages[0] = new IIDRecipientPage(this);
		return pages;
	}

	/**
	 * Save the recipient information from a payment. Only save the recipient if there is none yet.
	 * 
	 * @param payment
	 *        the payment with the recipient information
	 */
	public static void saveRecipientFromPayment(SEPAPayment payment)
	{
		String recipientName = payment.getRecipient();
		// Null, empty or whitespace-only recipient names save nothing, because the name drives
		// both the lookup and the derived display name.
		if (recipientName == null || recipientName.trim().length() == 0) {
			return;
		}

		IIDRecipient recipient = getRecipientFromPayment(payment);
		if (recipient == null) {
			// new recipient
			String recipientDisplayName = RecipientData.getUniqueDisplayName(recipientName, PaymentType.SWISS_IID,
																												 payment.getBank().getTenant());
			// If getUniqueDisplayName yields null, the method returns without creating or saving a
			// recipient.
			if (recipientDisplayName == null) {
				return;
			}
			recipient = new IIDRecipient();
			recipient.setDisplayName(recipientDisplayName);
			recipient.setName(payment.getRecipient());
			recipient.setTenant(payment.getBank().getTenant());
			// The payment's IBAN becomes the account number and its BIC becomes the IID bank code
			// of the new recipient.
			recipient.setAccountNumber(payment.getRecipientIban());
			recipient.setBankCode(payment.getRecipientBic());
			recipient.setAddress(payment.getRecipientAddressData());
		} else {
			// Only a match found in the database gets the bypass-four-eyes flag on its data before
			// the save below; a recipient created above skips this.
			if (recipient.recipientData != null) {
				recipient.recipientData.setBypassFourEyes(true);
			}
		}

		// Both the new and the existing path store the payment's purpose and the current time, so
		// the saved purpose is the one from this payment.
		recipient.setPurpose(payment.getPurpose());
		recipient.setLastUsage(new Timestamp((new Date()).getTime()));
		recipient.save();
	}


	/**
	 * Save the purpose last used information from a payment.
	 * 
	 * @param payment
	 *        the payment with the recipient information
	 */
	public static void saveRecipientPurposeFromPayment(SEPAPayment payment)
	{
		IIDRecipient recipient = getRecipientFromPayment(payment);
		if(recipient != null) {
			recipient.setPurpose(payment.getPurpose());
			recipient.setLastUsage(new Timestamp((new Date()).getTime()));
			recipient.save();
		}
	}

	
	/**
	 * Matches on type, recipient name, IBAN, BIC and the bank's tenant, so the payment needs a
	 * bank; returns null when nothing matches, which callers read as no stored recipient.
	 */
	private static IIDRecipient getRecipientFromPayment(SEPAPayment payment)
	{
		PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.SWISS_IID,
																																									payment.getRecipient(),
																																									payment.getRecipientIban(),
																																									payment.getRecipientBic(),
																																									payment.getBank().getTenant());
					
		if (paymentRecipient != null) {
			return new IIDRecipient(paymentRecipient);
		}	else {
			return null;
		}
	}

} // class IIDRecipient
