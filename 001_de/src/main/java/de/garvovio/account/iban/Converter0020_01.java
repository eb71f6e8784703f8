/*
 * Builds an IBAN for Check_63 and Check_C7 banks by checking against Check_63's first part either
 * the normalized number or a form with two leading zeros dropped and "00" appended; failures set
 * resultCode 11, Check_06 banks get resultCode 12, and other banks pass straight to mod0000_00.
 */
package de.garvovio.account.iban;

import de.garvovio.account.AccountCheckAlgorithm;
import de.garvovio.account.Check_06;
import de.garvovio.account.Check_63;
import de.garvovio.account.Check_C7;
import de.garvovio.account.Result;

@Reverse
public class Converter0020_01 extends IBANConverter {
	
	public Converter0020_01() {
		super();
	}

	@Override
	public String convert(String bankCode, String accountNumber) {

		resultCode = null;
		
		String iban = null;
		
		String number = normalizeAccount(accountNumber);
		if ("50070010".equals(bankCode) && "0000009999".equals(number)) {
			iban = mod0000_00 (bankCode, "92777202"); 
			return iban;
		}
		
		AccountCheckAlgorithm algorithm = getCheckAlgorithm(bankCode);
		if (algorithm instanceof Check_63 || algorithm instanceof Check_C7) {
			
			// Six or more leading zeros are rejected with resultCode 11 before any variant is
			// tried.
			if (number.startsWith("000000")) {
				resultCode = 11;
				return null;
			}
			
			// A fresh Check_63 is used even when the bank's algorithm is Check_C7, so both
			// families follow the same rule.
			Check_63 algorithm2 = new Check_63();
			
			if (number.startsWith("0000")) { // mit 4 führenden Nullen, 2 streichen, 00 anhängen
				String tempNumber = number.substring(2) + "00";
				Result result = algorithm2.checkFirstPartOnly(tempNumber);
				// An invalid shifted form here leaves both iban and resultCode null, unlike the
				// branches below.
				if (Result.VALID.equals(result) == true) {
					iban = mod0000_00 (bankCode, tempNumber); 	
				}
			} else {
				
				if (number.startsWith("000")) { // mit drei führenden Nullen, 2 streichen, 00 anhängen
					
					boolean validIBANFound = false;
					
					// Numbers ending in "00" skip the shift, so "0001234500" is checked only
					// unchanged, while "0001234567" first tries "0123456700".
					if (number.endsWith("00") == false) {
						String tempNumber = number.substring(2) + "00";
						Result result = algorithm2.checkFirstPartOnly(tempNumber);
						if (Result.VALID.equals(result) == true) {
							validIBANFound = true;
							iban = mod0000_00 (bankCode, tempNumber); 	
						}
					}
					
					if (validIBANFound == false) {
						// Kontonummer unverändert prüfen
						Result result = algorithm2.checkFirstPartOnly(number);
						if (Result.VALID.equals(result) == true) {
							iban = mod0000_00 (bankCode, number); 
						} else {
							iban = null;
							resultCode = 11;
						}
					} 
					
				} else { // mit 2 führenden Nullen oder ohne, nix hinzufügen
					Result result = algorithm2.checkFirstPartOnly(number);
					if (Result.VALID.equals(result) == true) {
						iban = mod0000_00 (bankCode, number);
					} else {
						iban = null;
						resultCode = 11;
					}
				}
			}
			
		} else if (algorithm instanceof Check_06) {
			iban = null;
			resultCode = 12;
		} else {
			iban = mod0000_00 (bankCode, number); 
		}
		
		return iban;
	}
	
}
