/*
 * Validates a check digit over five digits, first modulo 11 and then modulo 7. A padded account
 * starting with "0000" uses indices 4 to 8 with the check digit at index 9; any other uses indices
 * 0 to 4 with the check digit at index 5. Weights come from getWeight, so a subclass can replace
 * them.
 */
package de.garvovio.account;

public class Check_93 extends AccountCheckAlgorithm {
	
	private static int[] WEIGHT = {2, 3, 4, 5, 6, 7};
	
	protected int[] getWeight() {
		return WEIGHT;
	}

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		Result retValue = null;
		if (account.startsWith("0000")) {
			retValue = internalCheck1(account, 4, 11);
		} else {
			retValue = internalCheck1(account, 0, 11);
		}
		if (!retValue.equals(Result.VALID)) {
			if (account.startsWith("0000")) {
				retValue = internalCheck1(account, 4, 7);
			} else {
				retValue = internalCheck1(account, 0, 7);
			}
		}
		return retValue;
	}

	private Result internalCheck1(String account, int startPos, int mod) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		int sum = 0;
		int counter = 0;
		// Index startPos+4 gets the first weight, 2, and startPos gets the fifth, 6.
		for (int i = startPos + 4; i >= startPos; i--) {
			if (Character.isDigit(account.charAt(i))) {
				sum += Integer.parseInt(String.valueOf(account.charAt(i))) * getWeight()[counter++];
			} else {
				return Result.INVALID;
			}
		}
		int checkDigit = Integer.parseInt(String.valueOf(account.charAt(startPos + 5)));
		int modulo = sum % mod;
		// Under modulo 11, a remainder of 1 skips the direct comparison and is accepted only with
		// check digit 0.
		if (modulo == 1 && mod >= 10) {
			// remainder 1 is handled below
		} else if (checkDigit == mod - modulo) {
			return Result.VALID;
		}
		if (modulo == 0 && checkDigit == 0) {
			return Result.VALID;
		} else if (modulo == 1 && checkDigit == 0 && mod > 10) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}
	}
}
