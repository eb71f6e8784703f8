/*
 * Validates an account number by its count of significant digits. Eight or nine digits go unpadded
 * to Check_10, seven are checked here with a cross-sum modulo 11, and any other count gives
 * UNKNOWN.
 */
package de.garvovio.account;

public class Check_89 extends AccountCheckAlgorithm {


	private static int[] WEIGHT = {2, 3, 4, 5, 6, 7};

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		String kontonummerNormalisiert = removeLeadingZeroes(account);
		if (kontonummerNormalisiert.length() == 8 || kontonummerNormalisiert.length() == 9) {
			// z.B. 123456-78
			return new Check_10().check(kontonummerNormalisiert);
		} else if (kontonummerNormalisiert.length() == 7) {
			// z.B. 123456-7
			account = addLeadingZeroes(kontonummerNormalisiert);
			int result = 0;
			int weightCounter = 0;
			// Weights 2 to 7 run from index 8 down to 3, covering the first six of the seven
			// digits; index 9 holds the check digit.
			int pos = account.length() - 2;
			while (pos >= 3) {
				int weight;
				if (Character.isDigit(account.charAt(pos))) {
					weight = Integer.parseInt(String.valueOf(account.charAt(pos))) * WEIGHT[weightCounter++];
				} else {
					return Result.INVALID;
				}
				// Products reach at most 63, so adding the two characters gives the cross sum,
				// e.g. 9 times 7 is 63, which counts as 9.
				if (weight > 9) {
					weight = Integer.parseInt(String.valueOf(weight).substring(0, 1)) + Integer.parseInt(String.valueOf(weight).substring(1));
				}
				result = result + weight;
				pos--;
			}
			int checkDigit = Integer.parseInt(String.valueOf(account.charAt(9)));
			int modulo = result % 11;
			if (modulo != 1 && checkDigit == 11 - modulo) {
				return Result.VALID;
			} else if (modulo == 0 && checkDigit == 0) {
				return Result.VALID;
			} else if (modulo == 1 && checkDigit == 0) {
				return Result.VALID;
			} else {
				return Result.INVALID;
			}
		} else {
			return Result.UNKNOWN;
		}
	}
}
