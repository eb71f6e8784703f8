/*
 * Modulus-11 check over indices 8 to 4 with weights 2 to 6; the first four digits are ignored.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 58
 */
public class Check_58 extends AccountCheckAlgorithm {

	private static int [] WEIGHT = {2, 3, 4, 5, 6};

	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		int pos = accountNumber.length () - 2;
		int i = 0;
		int sum = 0;
		while (pos >= 4) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			sum += Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * WEIGHT[i];
			pos--;
			i++;
		}
		int chkSum = Integer.parseInt (accountNumber.substring (accountNumber.length () - 1));
		int mod = sum %11;
				
		// A mod of 0 accepts a 0 check digit and a mod of 1 can never pass. Any other mod needs 11
		// - mod, so a sum of 30 (mod 8) needs 3.
		if (mod == 0 && chkSum == 0) {
			return Result.VALID;
		} else if (mod != 1 && chkSum == 11 - mod) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}		
	}
}
