package de.garvovio.format.sepa;

/**
 * Supplies mandate and creditor data for transactions.
 */
public interface MandateHandler {
	/**
	 * get a mandate for the given recipient
	 *
	 * @return the mandate belonging to the recipient account. null if there is no mandate.
	 */
	Mandate getMandate(String name, String bic, String street, String city, String iban, String country, int bankCode, long accountNumber);

	/**
	 * get a creditor
	 *
	 * @return the initial creditor, may be the account-owner of given account number and bank code.
	 */
	Creditor getCreditor(String name, String street, String city, int bankCode, long accountNumber);
}
