package de.garvovio.account.iban;

/**
 * A SEPA bank connection: the BIC of the bank and the IBAN of the account.
 */
public class SEPABankConnection {

	private final String bic;
	private final String iban;

	/**
	 * @param bic the BIC of the bank
	 * @param iban the IBAN of the account
	 */
	public SEPABankConnection(String bic, String iban) {
		this.bic = bic;
		this.iban = iban;
	}

	public String getBic() {
		return bic;
	}

	public String getIban() {
		return iban;
	}
}
