/*
 * Accepts only trimmed ten-digit accounts that pass isBankConnectionValid, looks up the real bank
 * code from the first three digits via UCConverter.getBlz, and builds the IBAN there; any failed
 * step returns null.
 */
package de.garvovio.account.iban;

@Reverse(blz=true)
public class Converter0031_00 extends BICConverter {
	
	public Converter0031_00() {
		super();
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {

		String number = trimAccount(accountNumber);

		if (number.length() != 10) {
			return null;
		}
		
		if (isBankConnectionValid(bankCode, accountNumber) == false) {
			return null;
		}
		
		String realBankCode = UCConverter.getBlz(number.substring(0, 3));
		if (realBankCode == null) {
			return null;
		}
		String iban = mod0000_00(realBankCode, accountNumber);
		
		return resultWithBLZ(iban, realBankCode);
	}

}
