/*
 * Models a Swiss post-account recipient of type SWISS_POST_ACCOUNT, either new or wrapped around a
 * stored PaymentRecipient, with PostAccountRecipientPage as its only edit page. Its static methods
 * copy data from a SEPAPayment: saveRecipientFromPayment creates a recipient when no stored one
 * matches, and saveRecipientPurposeFromPayment only updates a match. Matching uses the recipient
 * name, the account number carried in the payment's IBAN field and the bank's tenant, with no bank
 * code. Each save through these methods stamps purpose and last-usage time.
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
 * Post account recipient
 */
public class PostAccountRecipient extends SwissRecipient
{

	// ------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public PostAccountRecipient() {
		// A new recipient starts with only the SWISS_POST_ACCOUNT type fixed; data fields are
		// filled later by the edit page or by saveRecipientFromPayment.
		super(PaymentType.SWISS_POST_ACCOUNT);
	}


	/**
	 * Constructor
	 */
	public PostAccountRecipient(PaymentRecipient paymentRecipient) {
		// Wraps an already stored recipient, such as the match from getRecipientFromPayment or a
		// selection on PostAccountPaymentPage.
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
		// A single page, so the modify wizard shows only the post-account edit page bound to this
		// instance.
		BaseWizardPage[] pages = new BaseWizardPage[1];
		pages[0] = new PostAccountRecipientPage(this);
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

		PostAccountRecipient recipient = getRecipientFromPayment(payment);
		if (recipient == null) {
			// new recipient
			String recipientDisplayName = RecipientData.getUniqueDisplayName(recipientName, PaymentType.SWISS_POST_ACCOUNT,
																												 payment.getBank().getTenant());
			// If getUniqueDisplayName yields null, the method returns without creating or saving a
			// recipient.
			if (recipientDisplayName == null) {
				return;
			}
			recipient = new PostAccountRecipient();
			recipient.setDisplayName(recipientDisplayName);
			recipient.setName(payment.getRecipient());
			recipient.setTenant(payment.getBank().getTenant());
			// The payment's IBAN field becomes the post account number; unlike IIDRecipient, no
			// bank code is set.
			recipient.setAccountNumber(payment.getRecipientIban());
			recipient.setAddress(payment.getRecipientAddressData());
		} else {
			// Only a match found in the database gets the bypass-four-eyes flag on its data before
			// the save below.
			if (recipient.recipientData != null) {
				recipient.recipientData.setBypassFourEyes(true);
			}
		}

		// Both the new and the existing path store the payment's purpose and the current time
		// before saving.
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
		PostAccountRecipient recipient = getRecipientFromPayment(payment);
		if(recipient != null) {
			recipient.setPurpose(payment.getPurpose());
			recipient.setLastUsage(new Timestamp((new Date()).getTime()));
			recipient.save();
		}
	}

	
	private static PostAccountRecipient getRecipientFromPayment(SEPAPayment payment)
	{
		// The bank code argument is null because post-account recipients carry no BIC; the payment
		// needs a bank for the tenant, and null is returned when nothing matches.
		PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.SWISS_POST_ACCOUNT,
																																										payment.getRecipient(),
																																										payment.getRecipientIban(),
																																										null,
																																										payment.getBank().getTenant());
					
		if (paymentRecipient != null) {
			return new PostAccountRecipient(paymentRecipient);
		}	else {
			return null;
		}
	}

} // class PostAccountRecipient
