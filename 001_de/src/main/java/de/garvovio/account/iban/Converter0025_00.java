/*
 * Builds the IBAN under bank code "60050101" whatever bank code is passed in.
 */
package de.garvovio.account.iban;

@Reverse(blz=false)
public class Converter0025_00 extends IBANConverter {
	
	public Converter0025_00() {
		super();
	}
	
	@Override
	public String convert(String bankCode, String accountNumber) {
		return mod0000_00 ("60050101", accountNumber); 
	}
	
}
