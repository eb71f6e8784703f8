/*
 * Validates an account number by accepting any number with exactly three significant digits
 * outright. Otherwise it applies a modulo-11 sum whose weights 2, 4, 8, 5 and 10 cover indices 8
 * down to 4.
 */
package de.garvovio.account;

public class Check_A0 extends AccountCheckAlgorithm {


	/**
	 * The trailing zeros mean indices 3 down to 0 add nothing to the sum, but each of those
	 * characters must still be a digit.
	 */
	private static int[] WEIGHT = {2, 4, 8, 5, 10, 0, 0, 0, 0};

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		String kontonummerNormalisiert = removeLeadingZeroes(account);
		// Konten mit Kontonummer 3-stellig sind immer gültig
		if (kontonummerNormalisiert.length() == 3 && kontonummerNormalisiert.matches("[0-9]*")) {
			return Result.VALID;
		}
		account = addLeadingZeroes(kontonummerNormalisiert);
		int result = 0;
		int weightCounter = 0;
		for (int i = account.length() - 2; i >= 0; i--) {
			int weight;
			if (Character.isDigit(account.charAt(i))) {
				weight = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[weightCounter++];
			} else {
				return Result.INVALID;
			}
			result = result + weight;
		}

		int checkDigit = Integer.parseInt(String.valueOf(account.charAt(9)));
		int modulo = result % 11;
		// Remainders 0 and 1 both expect check digit 0.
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
