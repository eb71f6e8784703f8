/*
 * Validates an account number by first accepting any value inside fixed numeric ranges without a
 * checksum. Otherwise it applies a modulo-11 sum over indices 8 down to 0, with weights 2 to 7
 * followed by 2 to 4.
 */
package de.garvovio.account;

public class Check_95 extends AccountCheckAlgorithm {

	private static int[] WEIGHT = {2, 3, 4, 5, 6, 7, 2, 3, 4};

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 1) {
			return Result.INVALID;
		}
		String kontonummerNormalisiert = removeLeadingZeroes(account);
		// Kontonummern in diesen Bereichen sind immer gültig
		try {
			long kontonummerInt = Long.parseLong(kontonummerNormalisiert);
			// Compares the value without leading zeros, so padding does not matter. Text that does
			// not parse as a long lands in the catch and gives INVALID.
			if (kontonummerInt >= 1L && kontonummerInt <= 1999999L || kontonummerInt >= 9000000L && kontonummerInt <= 25999999L || kontonummerInt >= 396000000L && kontonummerInt <= 499999999L || kontonummerInt >= 700000000L && kontonummerInt <= 799999999L || kontonummerInt >= 910000000L && kontonummerInt <= 989999999L) {
				return Result.VALID;
			}
		} catch (Exception e) {
			return Result.INVALID;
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
		// Remainders 0 and 1 expect check digit 0; any other remainder expects 11 minus the
		// remainder.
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
