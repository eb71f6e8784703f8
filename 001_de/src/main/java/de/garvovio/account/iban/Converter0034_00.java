/*
 * Maps two pseudo account numbers to stored IBANs; any other account is rejected when it has nine
 * digits starting with 8 or fails validation, may take a bank code from UCConverter.getBlz, and
 * goes to calculateGermanIban.
 */
package de.garvovio.account.iban;

import java.util.HashSet;
import java.util.Set;

@Reverse(blz=false)
public class Converter0034_00 extends BICConverter {
	
	/**
	 * Must list the same numbers as the literals in convertAll, since it decides which results get
	 * the constant BIC instead of resultWithBLZ.
	 */
	private Set<String> pseudoAccountNumbers;
	
	public Converter0034_00() {
		super();
		pseudoAccountNumbers = new HashSet<String>();
		pseudoAccountNumbers.add("500500500");
		pseudoAccountNumbers.add("502");
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		
		String number = trimAccount(accountNumber);
		
		String iban = null;
		
		if (number.equals("500500500")) {
			iban = "DE82600202904340111112";
		} else if (number.equals("502")) {
			iban = "DE28600202904340118001";
		} else {
			
			if (number.length() == 9 && number.charAt(0) == '8') {
				return null;
			}
			
			if (isBankConnectionValid(bankCode, number) == false) {
				return null;
			}
			
			if (number.length() == 10) {
				bankCode = UCConverter.getBlz(number.substring(0, 3));
				if (bankCode == null) {
					return null;
				}
			}

			iban = calculateGermanIban(number, bankCode);
		}
		
		if (iban == null) {
			return null;
		}
		
		if (pseudoAccountNumbers.contains(trimAccount(accountNumber))) {
			return new SEPABankConnection("HYVEDEMM473", iban);
		}
		
		// Characters 4 to 11 of a German IBAN are the bank code, e.g. "60020290" from
		// "DE82600202904340111112".
		return resultWithBLZ(iban, iban.substring(4, 12));
	}
	
}
