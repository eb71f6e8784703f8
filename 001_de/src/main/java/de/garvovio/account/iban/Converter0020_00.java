/*
 * Builds an IBAN whose account form depends on the bank's check algorithm: Check_63 banks try
 * shifted or shortened variants, Check_C7 banks are checked with Check_63, Check_06 banks get no
 * IBAN and resultCode 12, and others pass through to mod0000_00.
 */
package de.garvovio.account.iban;

import de.garvovio.account.AccountCheckAlgorithm;
import de.garvovio.account.Check_06;
import de.garvovio.account.Check_63;
import de.garvovio.account.Check_C7;
import de.garvovio.account.Result;

@Reverse
public class Converter0020_00 extends IBANConverter {
	
	public Converter0020_00() {
		super();
	}
	
	@Override
	public String convert(String bankCode, String accountNumber) {
		
		// resultCode is instance state, so it is cleared on each call.
		resultCode = null;
		
		String iban = null;
		
		String number = normalizeAccount(accountNumber);
		
		if ("50070010".equals(bankCode) && "0000009999".equals(number)) {
			iban = mod0000_00 (bankCode, "92777202");
			return iban;
		}
		
		AccountCheckAlgorithm algorithm = getCheckAlgorithm(bankCode);
		if (algorithm instanceof Check_63) {
			if (number.startsWith("0000")) {
				String tempNumber = number.substring(2) + "00";
				// A shifted form that still starts with four zeros means the input had six leading
				// zeros; then no IBAN is built and resultCode stays null.
				if (tempNumber.startsWith("0000") == false) {
					Result result = ((Check_63)algorithm).checkFirstPartOnly(tempNumber);
					if (Result.VALID.equals(result)) {
						iban = mod0000_00 (bankCode, tempNumber);
					}
				}
			} else {
				
				Check_63 algorithm2 = (Check_63) algorithm;
				Result result = algorithm2.checkFirstPartOnly(number);
				// Up to three variants are tried: the number as is; with three leading zeros, the
				// shift above ("0001234567" to "0123456700"); and when it ends in "000", the
				// number minus its last digit ("1234567000" to "123456700").
				int countValid = 0;
				if (Result.VALID.equals(result)) {
					countValid++;
				}
				
				Result result2 = null;
				String number2 = null;
				if (number.startsWith("000")) {
					number2 = number.substring(2) + "00";
					result2 = algorithm2.checkFirstPartOnly(number2);
					if (Result.VALID.equals(result2)) {
						countValid++;
					}
				}
				
				Result result3 = null;
				String number3 = null;
				if (number.endsWith("000")) {
					number3 = number.substring(0, number.length() - 1);
					result3 = algorithm2.checkFirstPartOnly(number3);
					if (Result.VALID.equals(result3)) {
						countValid++;
					}
					
				}
				
				if (countValid > 1) {
					resultCode = 51;
				}
				
				// Priority is original, then shifted, then shortened; a match only on the
				// shortened form also sets 51, while more than one match sets 51 above.
				if (Result.VALID.equals(result)) {
					iban = mod0000_00 (bankCode, number);
				} else if (Result.VALID.equals(result2)) {
					iban = mod0000_00 (bankCode, number2);
				} else if (Result.VALID.equals(result3)) {
					resultCode = 51;
					iban = mod0000_00 (bankCode, number3);
				}
				
			}
			
		} else if (algorithm instanceof Check_C7) {
			Check_63 tempAlgorithm = new Check_63();
			Result result = tempAlgorithm.check(number, bankCode);
			if (Result.VALID.equals(result)) {
				iban = mod0000_00 (bankCode, number);
			} else {
				resultCode = 12;
				iban = null;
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
