/*
 * MT101-specific originator that stores its extra address and BIC fields in an MT101OriginatorData
 * object. The base class calls createOriginatorData, and every accessor here casts that object.
 * The static saveOriginatorFromPayment creates an originator from an imported payment, or updates
 * an existing one.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.mt101.api.MT101OriginatorData;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.BaseWizardPage;

import java.io.IOException;

public class MT101Originator extends AbstractOriginator
{
	/**
	 * A new record is tagged with the MT101 payment type before the base class takes it.
	 */
	public MT101Originator()
	{
		PaymentOriginator paymentOriginator = new PaymentOriginator();
		paymentOriginator.setPaymentType(PaymentType.MT101);
		setPaymentOriginator(paymentOriginator);
	}

	public MT101Originator(PaymentOriginator paymentOriginator)
	{
		setPaymentOriginator(paymentOriginator);
	}

	@Override
	protected BaseWizardPage[] getModifyPages()
	{
		// Editing uses a single page.
		return new BaseWizardPage[] { new MT101OriginatorPage(this) };
	}

	@Override
	public PaymentType getPaymentType()
	{
		return PaymentType.MT101;
	}

	public String getName2()
	{
		return getMT101OriginatorData().getName2();
	}

	public void setName2(String name)
	{
		getMT101OriginatorData().setName2(name);
	}

	public String getStreet()
	{
		return getMT101OriginatorData().getStreet();
	}

	public void setStreet(String name)
	{
		getMT101OriginatorData().setStreet(name);
	}

	public String getTown()
	{
		return getMT101OriginatorData().getTown();
	}

	public void setTown(String name)
	{
		getMT101OriginatorData().setTown(name);
	}

	public String getSenderBic()
	{
		return getMT101OriginatorData().getSenderBic();
	}

	public void setSenderBic(String name)
	{
		getMT101OriginatorData().setSenderBic(name);
	}

	public String getReceiverBic()
	{
		return getMT101OriginatorData().getReceiverBic();
	}

	public void setReceiverBic(String name)
	{
		getMT101OriginatorData().setReceiverBic(name);
	}

	@Override
	protected void createOriginatorData(PaymentOriginator paymentOriginator) throws IOException
	{
		// Called by the base class; this sets the object that every MT101 accessor below casts.
		originatorData = new MT101OriginatorData();
		originatorData.setPaymentOriginator(paymentOriginator);
	}
	
	private MT101OriginatorData getMT101OriginatorData()
	{
		return (MT101OriginatorData)originatorData;
	}
	
	/**
	 * Saves the originator of the payment, updating an existing originator
	 * with the same name or creating a new one.
	 * 
	 * @param payment MT101Payment
	 */
	public static void saveOriginatorFromPayment(MT101Payment payment)
	{
		// Payments with a blank originator name are skipped, so nothing is saved for them.
		String originatorName = payment.getOriginatorName();
		if (originatorName == null ||
		    originatorName.trim().length() == 0)
			return;
		// The lookup is limited to MT101 originators of the payment bank's tenant, so equal names
		// under other tenants stay separate.
		PaymentOriginator paymentOriginator =
			PaymentOriginator.findOriginatorByName(PaymentType.MT101,
			                                       originatorName, payment.getBank().getTenant());
		MT101Originator originator;
		// Name and tenant are set only on a new record; an existing one keeps its own.
		if (paymentOriginator == null)
		{
			originator = new MT101Originator();
			originator.setName(originatorName);
			originator.setTenant(payment.getBank().getTenant());
		}
		else
		{
			originator = new MT101Originator(paymentOriginator);
		}

		// Each of these fields is overwritten from the payment, even with null or empty values.
		originator.setName2(payment.getOriginatorName2());
		originator.setStreet(payment.getOriginatorStreet());
		originator.setTown(payment.getOriginatorTown());
		originator.setSenderBic(payment.getSenderBic());
		originator.setReceiverBic(payment.getReceiverBic());

		originator.save();
	}
}
