/*
 * Rejects with null any nine-digit account starting with 8 and any invalid bank connection;
 * ten-digit accounts take their bank code from UCConverter.getBlz on the first three digits, and
 * shorter ones keep the given code.
 */
package de.garvovio.account.iban;

@Reverse(blz=false)
public class Converter0032_00 extends BICConverter {
	
	public Converter0032_00() {
		super();
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		
		String number = trimAccount(accountNumber);
		
		if (number.length() == 9 && number.charAt(0) == '8') {
			return null;
		}
		
		if (isBankConnectionValid(bankCode, accountNumber) == false) {
			return null;
		}
		String realBankCode = bankCode;
		if (number.length() == 10) {
			realBankCode = UCConverter.getBlz(number.substring(0, 3));
			if (realBankCode == null) {
				return null;
			}
		}

		String iban = mod0000_00(realBankCode, accountNumber);
		
		return resultWithBLZ(iban, realBankCode);
	}
	
}
