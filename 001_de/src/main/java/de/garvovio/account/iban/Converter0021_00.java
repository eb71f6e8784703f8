/*
 * Ignores the given bank code, builds the IBAN under bank code "36020030" and pairs it with a
 * constant BIC.
 */
package de.garvovio.account.iban;

@Reverse(blz=false)
public class Converter0021_00 extends BICConverter {
	
	public Converter0021_00() {
		super();
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		
		String iban = mod0000_00("36020030", accountNumber);
		return result("NBAGDE3EXXX", iban);
	}
	
}
