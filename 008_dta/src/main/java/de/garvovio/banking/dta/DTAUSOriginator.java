/*
 * DTAUS variant of a payment originator. It binds a PaymentOriginator whose type is DTAUS, offers
 * a single DTAUSOriginatorPage for editing, and backs it with an OriginatorData that keeps only
 * the name. That data reads the name from Multiweb properties and does nothing when loading or
 * building originator info. saveOriginatorFromPayment creates and saves an originator for a
 * payment's originator name and tenant, but only when no DTAUS originator with that name exists
 * for that tenant.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.api.OriginatorData;
import de.garvovio.banking.payments.core.AbstractOriginator;
import de.garvovio.banking.payments.core.BaseWizardPage;

import java.io.IOException;
import java.util.Properties;

public final class DTAUSOriginator extends AbstractOriginator {

	/**
	 * Default constructor
	 */
	public DTAUSOriginator() {
		super();
		PaymentOriginator pOriginator = new PaymentOriginator();
		// The no-argument constructor sets the type itself, so new originators are DTAUS. The
		// other constructor keeps whatever type the given object carries.
		pOriginator.setPaymentType(PaymentType.DTAUS);
		this.setPaymentOriginator(pOriginator);
	}
	
	
	public DTAUSOriginator(PaymentOriginator eObjectParam) {
		super();
		this.setPaymentOriginator(eObjectParam);
	}

	@Override
	protected BaseWizardPage[] getModifyPages() {
		return new BaseWizardPage[]{new DTAUSOriginatorPage(this)};
	}

	@Override
	public PaymentType getPaymentType() {
		return PaymentType.DTAUS;
	}

	@Override
	protected void createOriginatorData(PaymentOriginator eObjectParam) throws IOException {
		// This replaces any earlier originatorData and attaches it to the given object.
		this.originatorData = new DtausOriginatorData();
		this.originatorData.setPaymentOriginator(eObjectParam);
	}
	
	
	
	
	/**
	 * this is the implementation of a OriginatorData that allows load/store only from/to the eObject
	 */
	private final class DtausOriginatorData extends OriginatorData {
		/* (non-Javadoc)
		 * @see de.garvovio.banking.payments.api.OriginatorData#loadFromMultiwebProperties(java.util.Properties)
		 */
		@Override
		public void loadFromMultiwebProperties(Properties props) {
			// Only the NAME key is read; a missing key sets the name to null.
			this.setName(props.getProperty(MultiwebPropertiesKeys.NAME.name()));
		}

		/* (non-Javadoc)
		 * @see de.garvovio.banking.payments.api.OriginatorData#getPaymentType()
		 */
		@Override
		public PaymentType getPaymentType() {
			return PaymentType.DTAUS;
		}

		/* (non-Javadoc)
		 * @see de.garvovio.banking.payments.api.OriginatorData#loadOriginatorInfo()
		 */
		@Override
		protected void loadOriginatorInfo() throws IOException {
			// do nothing
		}

		/* (non-Javadoc)
		 * @see de.garvovio.banking.payments.api.OriginatorData#buildOriginatorInfo()
		 */
		@Override
		protected void buildOriginatorInfo() throws IOException {
			// do nothing			
		}
		
	}

	/**
	 * 
	 * @param dtausPayment the payment that has a originator that is supposed to be saved
	 */
	public static void saveOriginatorFromPayment(DTAUSPayment dtausPayment) {
		PaymentOriginator originator = PaymentOriginator.findOriginatorByName(PaymentType.DTAUS, dtausPayment.getOriginator(), dtausPayment.getBank().getTenant());
		// The lookup is by type, name and tenant, so the same name under another tenant still gets
		// its own originator.
		if (originator == null){
			DTAUSOriginator dtausOriginator = new DTAUSOriginator();
			dtausOriginator.setName(dtausPayment.getOriginator());
			dtausOriginator.setTenant(dtausPayment.getBank().getTenant());
			dtausOriginator.save();			
		}		
	}
	
	

}
