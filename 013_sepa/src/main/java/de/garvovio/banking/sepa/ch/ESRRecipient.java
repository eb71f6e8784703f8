package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.sepa.SEPAPayment;

import java.sql.Timestamp;
import java.util.Date;

/**
 * 
 * Recipient data for ESR transfers
 * 
 */
public class ESRRecipient extends SwissRecipient
{

	/**
	 * Constructs a new instance.
	 */
	public ESRRecipient()
	{
		// New recipients are always typed SWISS_ESR, which is the type saveRecipientFromPayment
		// searches by.
		super(PaymentType.SWISS_ESR);
	}
	

	/**
	 * Constructs a new instance from the given <code>recipient</code>.
	 * @param recipient the base recipient data
	 */
	public ESRRecipient(PaymentRecipient recipient)
	{
		super(recipient);
	}
	

	@Override
	protected BaseWizardPage[] getModifyPages()
	{
		return new BaseWizardPage[] {  new ESRRecipientPage(this) };
	}
	

	/**
	 * Saves the transfer recipient data from the given <b>ESR</b> <code>payment</code>
	 * (with the swiss associated data like participant number and reference).
	 * If the recipient has not already been found, 
	 * a new recipient will be saved, else its reference and last usage will be updated.
	 * No recipient will be saved if the <code>payment</code> does not have a recipient name.
	 * If a previous recipient has been found, four-eyes principle will be bypassed.
	 * If a new recipient must be created, the recipient display name will be calculated by
	 * {@link RecipientData#getUniqueDisplayName}.
	 * If the display name cannot be determined, <b>no recipient will be saved</b>.
	 * @param payment the (ESR) payment to retrieve the recipient data from
	 */
	public static void saveRecipientFromPayment(SEPAPayment payment)
	{
			String recipientName = payment.getRecipient();
			// A null, empty or whitespace-only recipient name counts as missing, so nothing is
			// looked up or saved.
			if (recipientName == null || recipientName.trim().length() == 0)
			{
				return;
			}

			ESRRecipient recipient = getRecipientFromPayment(payment);
			if (recipient == null) // create new recipient
			{
				// If no unique display name can be found for this tenant, the method returns
				// before anything is created or saved.
				String displayName = RecipientData.getUniqueDisplayName(recipientName, PaymentType.SWISS_ESR, payment.getBank().getTenant());
				if (displayName == null)
				{
					return;
				}
				else
				{
					recipient = new ESRRecipient();
					recipient.setDisplayName(displayName);
					recipient.setName(payment.getRecipient());
					recipient.setTenant(payment.getBank().getTenant());
					recipient.setAccountNumber(payment.getRecipientIban());
					recipient.setAddress(payment.getRecipientAddressData());
				}
			}
			else
			{			
				// An existing recipient updated from a payment bypasses four-eyes approval. This
				// is skipped when it has no recipientData.
				if (recipient.recipientData != null)
				{
					recipient.recipientData.setBypassFourEyes(true);
				}
			}
			// New and existing recipients both get the payment's reference and a last-usage stamp
			// of the current time.
			recipient.setReference(payment.getPurposeReference());
			recipient.setLastUsage(new Timestamp(new Date().getTime()));
			recipient.save();
	}
	
	/**
	 * Saves the transfer recipient <b>purpose</b> data of the given <b>ESR</b> <code>payment</code>
	 * (with the swiss associated data like reference).
	 * If the transfer recipient has not already been saved, 
	 * nothing will happen.
	 * @param payment the (ESR) payment to retrieve the recipient data from
	 */
	public static void saveRecipientPurposeReferenceFromPayment(SEPAPayment payment)
	{
			// This never creates a recipient. When nothing matches the payment, the method does
			// nothing.
			ESRRecipient recipient = getRecipientFromPayment(payment);
			if (recipient != null)
			{
				recipient.setReference(payment.getPurposeReference());
				recipient.setLastUsage(new Timestamp(new Date().getTime()));
				recipient.save();
			}
	}
	
	
	/**
	 * Matches on the ESR type, the payment's recipient name and IBAN, and the bank's tenant.
	 * Returns null when nothing matches.
	 */
	private static ESRRecipient getRecipientFromPayment(SEPAPayment payment)
	{
		// find the recipient that most probably is the ESR recipient of the given payment: 
		ESRRecipient recipient = null; 
		PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(
				PaymentType.SWISS_ESR, payment.getRecipient(), payment.getRecipientIban(), null, payment.getBank().getTenant());
		if (paymentRecipient != null)
		{
			recipient = new ESRRecipient(paymentRecipient);
		}
		
		return recipient;
	}
}
