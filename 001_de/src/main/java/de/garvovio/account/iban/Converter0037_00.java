/*
 * Redirects bank "20110700" to "30010700" and pairs its IBAN with a constant BIC; every other bank
 * gets an IBAN under its own code with the BIC from resultWithBLZ.
 */
package de.garvovio.account.iban;

@Reverse(blz=false)
public class Converter0037_00 extends BICConverter {
	
	public Converter0037_00() {
		super();
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		if ("20110700".equals(bankCode)) {
			String realBankCode = "30010700";
			String iban = mod0000_00 (realBankCode, accountNumber);
			return result("BOTKDEDXXXX", iban);
		}
		
		String iban = mod0000_00 (bankCode, accountNumber);
		return resultWithBLZ(iban, bankCode);
	}

}
