package de.garvovio.banking.core;

/**
 * Event listener to respond to changed banks.
 */
public interface BankChangedListener {

	enum BankAction {
		CHANGED,
		DELETED,
		CREATED,
		IMPORTED
	}
	
	/**
	 * Called with the affected bank and the kind of change.
	 */
	public void changed(Bank bank, BankAction bankAction);
	
}
