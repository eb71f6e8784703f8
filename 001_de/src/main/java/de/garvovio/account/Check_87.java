/*
 * Validates a ten-digit account number by trying several checksum methods in order and keeping the
 * first VALID result. Accounts with '9' at index 2 go to Check_51 alone. Others try the
 * digit-table method in internalCheck, then Check_33, then the modulo-7 sum in internalCheck2,
 * then a Check_06 subclass with its own weights. If none succeeds, the last attempt's result is
 * returned.
 */
package de.garvovio.account;

public class Check_87 extends AccountCheckAlgorithm {

	private static int[] WEIGHT = {2, 3, 4, 5, 6};

	private static class Check_06_87 extends Check_06 {

		/**
		 * Weights handed to Check_06 through getWeight: 2 to 7, then three zeros.
		 */
		private static int[] WEIGHT_06_87 = {2, 3, 4, 5, 6, 7, 0, 0, 0};

		protected int[] getWeight() {
			return WEIGHT_06_87;
		}
	}

	protected Result check(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		if (account.charAt(2) == '9') {
			return new Check_51().check(account);
		}
		Result result = internalCheck(account);
		if (!result.equals(Result.VALID)) {
			result = new Check_33().check(account);
			if (!result.equals(Result.VALID)) {
				result = internalCheck2(account);
				if (!result.equals(Result.VALID)) {
					result = new Check_06_87().check(account);
				}
			}
		}
		return result;
	}

	private Result internalCheck(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		int lastChar = 0;
		int lastDigit = 0;
		int result = 0;
		int[] amount = new int[10];
		for (int i = 0; i <= 9; i++) {
			try {
				amount[i] = Integer.parseInt(String.valueOf(account.charAt(i)));
			} catch (Exception e) {
				return Result.INVALID;
			}
		}
		int pos = 3;
		// Skips zeros from index 3, and the first nonzero index sets the starting parity: 1 when
		// it is even, 0 when it is odd.
		while (pos <= 9 && amount[pos] == 0) { // skip zeros
			pos++;
		}
		lastChar = 1 - (pos % 2); // 0 oder 1
		lastDigit = 0;
		result = 0;
		int[] verZ0 = {0, 4, 3, 2, 6};
		int[] verZ5 = {7, 1, 5, 9, 8};
		// Index 9 is the check digit, so processing stops at index 8. Digits 0, 1, 5 and 6 are
		// recoded to 5, 6, 10 and 1. Each digit is then added or subtracted depending on whether
		// lastChar equals lastDigit.
		while (pos < 9) {
			switch (amount[pos]) {
				case 0:
					amount[pos] = 5;
					break;
				case 1:
					amount[pos] = 6;
					break;
				case 5:
					amount[pos] = 10;
					break;
				case 6:
					amount[pos] = 1;
					break;
			}
			if (lastChar == lastDigit) {
				if (amount[pos] > 5) {
					if (lastChar == 0 && lastDigit == 0) {
						lastChar = 1;
						lastDigit = 1;
						result = result + 6 - (amount[pos] - 6);
					} else {
						lastChar = 0;
						lastDigit = 0;
						result = result + amount[pos];
					}
				} else {
					if (lastChar == 0 && lastDigit == 0) {
						lastChar = 1;
						result = result + amount[pos];
					} else {
						lastChar = 0;
						result = result + amount[pos];
					}
				}
			} else {
				if (amount[pos] > 5) {
					if (lastChar == 0) {
						lastChar = 1;
						lastDigit = 0;
						result = result - 6 + (amount[pos] - 6);
					} else {
						lastChar = 0;
						lastDigit = 1;
						result = result - amount[pos];
					}
				} else {
					if (lastChar == 0) {
						lastChar = 1;
						result = result - amount[pos];
					} else {
						lastChar = 0;
						result = result - amount[pos];
					}
				}
			}
			pos++;
		}

		// Brings result into 0 to 4 in steps of 5, e.g. -6 becomes -1, then 4.
		while (result < 0 || result > 4) {
			if (result > 4) {
				result = result - 5;
			} else {
				result = result + 5;
			}
		}

		int expectedCheckDigit;
		if (lastDigit == 0) {
			expectedCheckDigit = verZ0[result];
		} else {
			expectedCheckDigit = verZ5[result];
		}
		if (expectedCheckDigit == amount[9]) {
			return Result.VALID;
		} else {
			// With a zero at index 3, the expected digit shifted by 5 is also accepted. E.g. for
			// 0000000016, the 1 at index 8 is recoded to 6 and subtracted, giving -6, which
			// normalises to 4. verZ5[4] is 8 and the alternative is 3, and neither is 6.
			if (amount[3] == 0) {
				if (expectedCheckDigit > 4) {
					expectedCheckDigit = expectedCheckDigit - 5;
				} else {
					expectedCheckDigit = expectedCheckDigit + 5;
				}
				if (expectedCheckDigit == amount[9]) {
					return Result.VALID;
				} else {
					return Result.INVALID;
				}
			} else {
				return Result.INVALID;
			}
		}
	}

	private Result internalCheck2(String account) {
		if (account == null || account.length() > 10 || account.length() < 2) {
			return Result.INVALID;
		}
		account = addLeadingZeroes(account);
		int sum = 0;
		int weightCounter = 0;
		// Indices 8 down to 4 get weights 2 to 6. E.g. a single 1 at index 8 gives sum 2,
		// remainder 2 and expected digit 5.
		for (int i = account.length() - 2; i >= 4; i--) {
			if (Character.isDigit(account.charAt(i))) {
				sum += Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[weightCounter++];
			} else {
				return Result.INVALID;
			}
		}
		int checkDigit = Integer.parseInt(String.valueOf(account.charAt(9)));
		int modulo = sum % 7;
		if (modulo != 0 && checkDigit == 7 - modulo) {
			return Result.VALID;
		} else if (modulo == 0 && checkDigit == 0) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}
	}
}
