/*
 * Accepts only ten-digit numbers beginning with 49 and checks them by modulus 11 over indices 8 to
 * 2, weighted 2, 3, 4, 5, 6, 7, 2 from the right.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 54
 */
public class Check_54 extends AccountCheckAlgorithm {

	private static int [] WEIGHT = {2, 3, 4, 5, 6, 7, 2};

	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = removeLeadingZeroes (accountNumber);
		if (accountNumber.length () != 10 || !accountNumber.startsWith ("49")) {
			return Result.INVALID;
		}
		int pos = accountNumber.length () - 2;
		int i = 0;
		int sum = 0;
		while (pos >= 2) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			sum += Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * WEIGHT[i];
			pos--;
			i++;
		}
		int chkSum = Integer.parseInt (accountNumber.substring (accountNumber.length () - 1));
		int mod = sum % 11;
				
		// The check digit must be 11 - mod, so a sum with sum % 11 = 4 needs 7. A mod of 0 or 1
		// would need 11 or 10, so such numbers always fail.
		if (mod != 1 && chkSum == 11 - mod) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}		
	}
}
