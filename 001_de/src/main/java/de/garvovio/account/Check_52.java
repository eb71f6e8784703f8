/*
 * Validates an eight-digit account number by putting the last four digits of the bank code in
 * front of it and then recomputing a modulus-11 check digit that sits inside the number. Numbers
 * whose first padded digit is 9 go to Check_20 instead. The two-argument check builds the combined
 * string, and the one-argument check scores it.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 52
 */
public class Check_52 extends AccountCheckAlgorithm{

	private static int [] WEIGHT = {2, 4, 8, 5, 10, 9, 7, 3, 6, 1, 2, 4};


	public Result check (String accountNumber, String bankCode) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		
		if (accountNumber.charAt (0) == '9') {
			return new Check_20 ().check (accountNumber);
		} else {
			accountNumber = removeLeadingZeroes (accountNumber);
			// Prüfziffer 1 errechnen
			if (bankCode == null || bankCode.length () != 8) {
				return Result.INVALID;
			}
			if (accountNumber.length () != 8) {
				return Result.INVALID;
			}
			// The string is bank code digits 4 to 7, then the account's first two digits, then the
			// remainder without its leading zeros, so index 5 holds the account's second digit,
			// which is the digit being checked.
			String tmp = bankCode.substring (4) + accountNumber.substring (0, 2) + removeLeadingZeroes (accountNumber.substring (2));
			return check (tmp);
		}
	}
	
	/**
	 * Every position except index 5 is weighted from the right end; index 5 only records its
	 * weight. The search then takes the smallest digit d with (mod + d × weight) % 11 == 10. For
	 * mod 3 and weight 2 that is 9, since 3 + 18 = 21 and 21 % 11 = 10.
	 */
	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 12 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = removeLeadingZeroes (accountNumber);
		int checkSumBefore = Integer.parseInt (String.valueOf (accountNumber.charAt (5)));
		int pos = accountNumber.length () - 1;
		int i = 0;
		int sum = 0;
		int weight = 0;
		int digit = 0;
		boolean found = false;
		while (pos >= 0) {
			if (pos == 5) {
				weight = WEIGHT[i];				
			} else {
				if (!Character.isDigit (accountNumber.charAt (pos))) {
					return Result.INVALID;
				}
				sum += Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * WEIGHT[i];			
			}
			pos--;
			i++;	
		}
		
		int mod = sum % 11;
		// No weight in the table is a multiple of 11, so some d from 0 to 10 always ends the
		// search. A result of 10 can never match a single digit and yields INVALID.
		while (!found) {
			if (((mod + (digit * weight)) % 11) != 10) {
				digit++;
			} else {
				found = true;
			}
		}
		if (digit == checkSumBefore) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}		
	}
}
