/*
 * Modulus-11 check over the nine digits before index 9, weighted from the right with 2 to 7 and
 * then 2 to 4.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 56
 */
public class Check_56 extends AccountCheckAlgorithm {

	private static int [] WEIGHT = {2, 3, 4, 5, 6, 7, 2, 3, 4};

	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		int pos = accountNumber.length () - 2;
		int i = 0;
		int sum = 0;
		while (pos >= 0) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			sum += Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * WEIGHT[i];
			pos--;
			i++;
		}
		int chkSum = Integer.parseInt (String.valueOf (accountNumber.charAt (9)));
		int mod = sum %11;
				
		// Only mods 2 to 10 can pass, each requiring check digit 11 - mod; sums with mod 0 or 1
		// are always INVALID.
		if (mod != 1 && chkSum == 11 - mod) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}		
	}
}
