package de.garvovio.banking.payments;

import de.garvovio.banking.payments.core.Payment;

/**
 * changed() carries no payment, while add, remove and modify pass the affected payment.
 */
public interface PaymentChangedListener {

	/** 
	 * A payment has been added/changed/removed. 
	 */
	public void changed();

	/**
	 * A payment has been added.
	 */
	public void add(Payment<?> p);
	
	/**
	 * A payment has been removed 
	 */
	public void remove(Payment<?> p);
	
	/**
	 * A payment has been modified 
	 */
	public void modify(Payment<?> p);
}
