/*
 * Validates an account number with Check_19, then Check_00. If neither gives VALID, only values
 * from 1300000 to 99399999 are accepted after stripping leading zeros, and any parse failure gives
 * INVALID.
 */
package de.garvovio.account;

public class Check_96 extends AccountCheckAlgorithm {

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		Result retValue = new Check_19().check(account);
		if (!retValue.equals(Result.VALID)) {
			retValue = new Check_00().check(account);
		}
		if (!retValue.equals(Result.VALID)) {
			try {
				long kontonummerInt = Long.parseLong(removeLeadingZeroes(account));
				if (kontonummerInt >= 1300000L && kontonummerInt <= 99399999L) {
					return Result.VALID;
				} else {
					return Result.INVALID;
				}
			} catch (Exception e) {
				return Result.INVALID;
			}
		}
		return retValue;
	}
}
