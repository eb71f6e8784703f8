/*
 * Validates an account number by comparing its last digit with the remaining significant digits,
 * read as a number, modulo 11. A remainder of 10 requires check digit 0.
 */
package de.garvovio.account;

public class Check_97 extends AccountCheckAlgorithm {

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		int checkDigit = Integer.parseInt(String.valueOf(account.charAt(9)));
		String ziffern2_8 = removeLeadingZeroes(account);
		try {
			// E.g. for 0000123453, 12345 mod 11 is 3, matching the final 3. Any parse or index
			// exception gives INVALID.
			long modulo = Long.parseLong(removeLeadingZeroes(ziffern2_8).substring(0, removeLeadingZeroes(ziffern2_8).length() - 1)) % 11L;
			if (modulo == 10 && checkDigit == 0) {
				return Result.VALID;
			} else if (modulo == (long) checkDigit) {
				return Result.VALID;
			} else {
				return Result.INVALID;
			}
		} catch (Exception e) {
			return Result.INVALID;
		}
	}
}
