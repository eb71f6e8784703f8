package de.garvovio.banking.payments;

/**
 * Carries no details of which originator changed or how.
 */
public interface OriginatorChangedListener {

	/** 
	 * An originator has been added/changed/removed. 
	 */
	public void changed();

}
