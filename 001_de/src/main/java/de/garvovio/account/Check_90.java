/*
 * Validates an account number by trying weighted sums over several digit ranges and moduli until
 * one gives VALID. Accounts with '9' at index 2 get a single modulo-11 check over indices 8 down
 * to 2. The rest try ranges starting at index 3 or 4 with moduli 11, 7, 9 and 10, and the last two
 * attempts use alternating weights 2 and 1.
 */
package de.garvovio.account;

public class Check_90 extends AccountCheckAlgorithm {

	private static int[] WEIGHT2 = {2, 1, 2, 1, 2, 1};

	private static int[] WEIGHT = {2, 3, 4, 5, 6, 7, 8};

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);

		if (account.charAt(2) == '9') {
			return internalCheck(account, 2, 11, WEIGHT);
		}

		Result retValue = internalCheck(account, 3, 11, WEIGHT);
		if (!retValue.equals(Result.VALID)) {
			retValue = internalCheck(account, 4, 11, WEIGHT);
			if (!retValue.equals(Result.VALID)) {
				retValue = internalCheck(account, 4, 7, WEIGHT);
				if (!retValue.equals(Result.VALID)) {
					retValue = internalCheck(account, 4, 9, WEIGHT);
					if (!retValue.equals(Result.VALID)) {
						retValue = internalCheck(account, 4, 10, WEIGHT2);
						if (!retValue.equals(Result.VALID)) {
							retValue = internalCheck(account, 3, 7, WEIGHT2);
						}
					}
				}
			}
		}
		return retValue;
	}

	private Result internalCheck(String account, int startPos, int mod, int[] weight) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		int checkDigit = Integer.parseInt(String.valueOf(account.charAt(9)));
		// Moduli 7 and 9 can never produce these check digits, since the expected digit is the
		// modulus minus a nonzero remainder, or 0.
		if (mod == 7 && (
		checkDigit == 7 || checkDigit == 8 || checkDigit == 9)) {
			return Result.INVALID;
		} else if (mod == 9 &&
		checkDigit == 9) { // Kz nicht 9
			return Result.INVALID;
		}
		int sum = 0;
		int weightCounter = 0;
		for (int i = account.length() - 2; i >= startPos; i--) {
			if (Character.isDigit(account.charAt(i))) {
				sum += Integer.parseInt(String.valueOf(account.charAt(i))) * weight[weightCounter++];
			} else {
				return Result.INVALID;
			}
		}
		// Under modulo 11, remainder 1 expects 0. Otherwise the expected digit is the modulus
		// minus the remainder, or 0 when the sum divides evenly. E.g. modulus 7 and sum 20 leave 6
		// and expect 1.
		int modulo = sum % mod;
		if (mod == 11 && modulo == 1) {
			if (checkDigit == 0) {
				return Result.VALID;
			} else {
				return Result.INVALID;
			}
		} else if (modulo != 0 && checkDigit == mod - modulo) {
			return Result.VALID;
		} else if (modulo == 0 && checkDigit == 0) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}
	}
}
