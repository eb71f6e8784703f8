/*
 * Redirects bank "68051310" to "68052328" with a constant BIC; other banks keep their code and
 * take the BIC from resultWithBLZ.
 */
package de.garvovio.account.iban;

@Reverse
public class Converter0040_00 extends BICConverter {
	
	public Converter0040_00() {
		super();
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		if ("68051310".equals(bankCode)) {
			String realBankCode = "68052328";
			String iban = mod0000_00 (realBankCode, accountNumber);
			return result("SOLADES1STF", iban);
		}
		
		String iban = mod0000_00 (bankCode, accountNumber);
		return resultWithBLZ(iban, bankCode);
	}
	
}
