/*
 * For bank "62220000" returns one stored IBAN and BIC without using the account number; other
 * banks get mod0000_00 and resultWithBLZ.
 */
package de.garvovio.account.iban;

public class Converter0041_00 extends BICConverter {
	
	public Converter0041_00() {
		super();
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		
		if ("62220000".equals(bankCode)) {
			return new SEPABankConnection("GENODEFFXXX", "DE96500604000000011404");
		}

		String iban = mod0000_00 (bankCode, accountNumber);
		return resultWithBLZ(iban, bankCode);
	}
	
}
