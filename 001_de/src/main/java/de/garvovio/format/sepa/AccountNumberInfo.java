package de.garvovio.format.sepa;

/**
 * An account number as read from a SEPA file, with whether it came from an IBAN element or from an
 * other (proprietary) account identification.
 */
public class AccountNumberInfo {
	private final String accountNumber;
	private final boolean fromIbanTag;

	public AccountNumberInfo(String accountNumber, boolean fromIbanTag) {
		this.accountNumber = accountNumber;
		this.fromIbanTag = fromIbanTag;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public boolean isFromIbanTag() {
		return fromIbanTag;
	}
}
