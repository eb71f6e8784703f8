package de.garvovio.account.iban;

import de.garvovio.account.BankInfo;

/**
 * An IBAN rule that decides the BIC together with the IBAN, e.g. because it puts another bank
 * code into the IBAN or because the bank uses a fixed BIC.
 */
public abstract class BICConverter extends IBANConverter {

	/**
	 * Converts bank code and account number into IBAN and BIC.
	 *
	 * @param bankCode the bank code
	 * @param accountNumber the account number
	 * @return IBAN and BIC, or null if the rule yields no IBAN
	 */
	public abstract SEPABankConnection convertAll(String bankCode, String accountNumber);

	@Override
	public String convert(String bankCode, String accountNumber) {
		SEPABankConnection connection = convertAll(bankCode, accountNumber);
		if (connection == null) {
			return null;
		}
		return connection.getIban();
	}

	/**
	 * @param bic the BIC
	 * @param iban the IBAN, may be null
	 * @return the connection of both, or null if there is no IBAN
	 */
	protected SEPABankConnection result(String bic, String iban) {
		if (iban == null) {
			return null;
		}
		return new SEPABankConnection(bic, iban);
	}

	/**
	 * Pairs the IBAN with the BIC of the given bank code from the bank code file.
	 *
	 * @param iban the IBAN, may be null
	 * @param bankCode the bank code whose BIC is used
	 * @return the connection, or null if there is no IBAN or the bank code is unknown
	 */
	protected SEPABankConnection resultWithBLZ(String iban, String bankCode) {
		if (iban == null || BLZ_CACHE == null) {
			return null;
		}
		BankInfo bankInfo = BLZ_CACHE.getBankInfo(bankCode);
		if (bankInfo == null || bankInfo.getBicCode() == null) {
			return null;
		}
		return result(bankInfo.getBicCode().trim(), iban);
	}
}
