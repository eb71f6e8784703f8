package de.garvovio.format.acmt;

/**
 * An account as account management messages name it: IBAN, BIC of the account servicer and
 * currency.
 */
public class Account {
	private final String iban;
	private final String bic;
	private final String currencyCode;

	public Account(String iban, String bic, String currencyCode) {
		this.iban = iban;
		this.bic = bic;
		this.currencyCode = currencyCode;
	}

	public String getIban() {
		return iban;
	}

	public String getBic() {
		return bic;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}
}
