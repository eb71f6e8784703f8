/*
 * Validates a ten-digit account number with a modulo-11 checksum: indices 8 down to 3 are weighted
 * 2 to 7, and 72 is added to the sum when index 2 is '9'.
 */
package de.garvovio.account;

public class Check_88 extends AccountCheckAlgorithm {

	private static int[] WEIGHT = {2, 3, 4, 5, 6, 7};

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		int sum = 0;
		int weightCounter = 0;
		for (int i = account.length() - 2; i >= 3; i--) {
			if (Character.isDigit(account.charAt(i))) {
				sum += Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[weightCounter++];
			} else {
				return Result.INVALID;
			}
		}

		if (account.charAt(2) == '9') {
			sum += 72;
		}

		int checkDigit = Integer.parseInt(String.valueOf(account.charAt(9)));
		// The expected check digit is 11 minus the remainder, and remainders 0 and 1 both expect
		// 0. E.g. sum 25 leaves 3 and expects 8.
		int modulo = sum % 11;
		if (modulo != 1 && checkDigit == 11 - modulo) {
			return Result.VALID;
		} else if (modulo == 0 && checkDigit == 0) {
			return Result.VALID;
		} else if (modulo == 1 && checkDigit == 0) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}
	}
}
