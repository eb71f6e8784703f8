/*
 * Validates an account number with a Luhn-style sum. Indices 8 down to 0 are weighted 1 and 2
 * alternately, and two-digit products are replaced by their digit sum. The check digit must raise
 * the total to the next multiple of ten.
 */
package de.garvovio.account;

public class Check_94 extends AccountCheckAlgorithm {

	private static int[] WEIGHT = {1, 2, 1, 2, 1, 2, 1, 2, 1};

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		int weightCounter = 0;
		int result = 0;
		for (int i = account.length() - 2; i >= 0; i--) {
			if (Character.isDigit(account.charAt(i))) {
				int weight = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[weightCounter++];
				// Products are at most 18, e.g. 2 times 7 is 14, which counts as 5.
				if (weight > 9) {
					weight = Integer.parseInt(String.valueOf(weight).substring(0, 1)) + Integer.parseInt(String.valueOf(weight).substring(1));
				}
				result = result + weight;
			} else {
				return Result.INVALID;
			}
		}
		String tmp = String.valueOf(result);
		int modulo = Integer.parseInt(tmp.substring(tmp.length() - 1));
		int checkDigit = Integer.parseInt(String.valueOf(account.charAt(9)));
		if (modulo == 0 && checkDigit == modulo) {
			return Result.VALID;
		} else if (checkDigit == 10 - modulo) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}
	}
}
