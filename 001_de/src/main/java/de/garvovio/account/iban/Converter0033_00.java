/*
 * Returns a stored IBAN with a constant BIC for five listed pseudo account numbers, skipping all
 * validation; other accounts must pass isBankConnectionValid, and ten-digit ones get their bank
 * code from the first three digits via UCConverter.getBlz.
 */
package de.garvovio.account.iban;

import java.util.HashMap;

@Reverse(blz=false)
public class Converter0033_00 extends BICConverter {
	
	/**
	 * Keys are trimmed account numbers; the lookup ignores the bank code, so a listed number maps
	 * to its stored IBAN under any bank code.
	 */
	private HashMap<String, String> pseudoAccountNumbers;
	
	public Converter0033_00() {
		super();
		pseudoAccountNumbers = new HashMap<String, String>();
		pseudoAccountNumbers.put("22222", "DE11700202705803435253");
		pseudoAccountNumbers.put("1111111", "DE88700202700039908140");
		pseudoAccountNumbers.put("94", "DE83700202700002711931");
		pseudoAccountNumbers.put("7777777", "DE40700202705800522694");
		pseudoAccountNumbers.put("55555", "DE61700202705801800000");
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		
		String number = trimAccount(accountNumber);
		
		if (pseudoAccountNumbers.containsKey(number)) {
			String tempIban = pseudoAccountNumbers.get(number);
			return new SEPABankConnection("HYVEDEMMXXX", tempIban);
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
