/*
 * Validates an account number using weights 3, 7 and 1, repeating from index 8 down to index 3.
 * The check digit is derived from the last decimal digit of the sum.
 */
package de.garvovio.account;

public class Check_92 extends AccountCheckAlgorithm {

	private static int[] WEIGHT = {3, 7, 1, 3, 7, 1, 3, 7, 1};

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		int result = 0;
		int weightCounter = 0;
		for (int i = account.length() - 2; i >= 3; i--) {
			int weight;
			if (Character.isDigit(account.charAt(i))) {
				weight = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[weightCounter++];
			} else {
				return Result.INVALID;
			}
			result = result + weight;
		}

		String tmp = String.valueOf(result);
		int modulo = Integer.parseInt(tmp.substring(tmp.length() - 1));
		int checkDigit = Integer.parseInt(account.substring(account.length() - 1));

		// The expected digit is 10 minus the sum's last digit, or 0 when that digit is 0. E.g. sum
		// 47 expects 3.
		if (modulo == 0 && checkDigit == modulo) {
			return Result.VALID;
		} else if (checkDigit == 10 - modulo) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}
	}
}
