/*
 * Applies the same splice-and-search scheme to nine-digit account numbers. Bank code and account
 * digits are interleaved into one string, and a modulus-11 search recovers the digit at index 5
 * and compares it with the digit stored there. Numbers whose first padded digit is 9 go to
 * Check_20 instead.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 53
 */
public class Check_53 extends AccountCheckAlgorithm {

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
			if (accountNumber.length () != 9) {
				return Result.INVALID;
			}
			// The order is bank code digits 4 and 5, account digit 1, bank code digit 7, account
			// digit 0, account digit 2, then the rest, so index 5 holds the account's third digit.
			String tmp = bankCode.substring (4, 6) + accountNumber.substring (1, 2) + bankCode.substring (7) + accountNumber.substring (0, 1) +
						accountNumber.substring (2, 3) + removeLeadingZeroes (accountNumber.substring (3));
		
			return check (tmp);
		}
	}
	
	/**
	 * Weights run from the last character leftward and skip index 5, whose weight is kept for the
	 * search below.
	 */
	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () < 2 || accountNumber.length () > 12) {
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
		// Finds the smallest d with (mod + d × weight) % 11 == 10. The search always stops by d =
		// 10, and 10 never equals a stored digit.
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
