/*
 * Redirects bank code "25050299" to "25050180", builds the IBAN there, and returns it through
 * resultWithBLZ with the substituted code; other bank codes pass through unchanged.
 */
package de.garvovio.account.iban;

@Reverse(blz=false)
public class Converter0028_00 extends BICConverter {
	
	public Converter0028_00() {
		super();
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		
		String tempBankCode = bankCode;
		
		if ("25050299".equals(bankCode)) {
			tempBankCode = "25050180";
		}
		
		String iban = mod0000_00 (tempBankCode, accountNumber);
		
		return resultWithBLZ(iban, tempBankCode);
	}
	
}
