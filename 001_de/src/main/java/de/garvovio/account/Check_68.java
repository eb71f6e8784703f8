/*
 * Validates a number by a weighted cross-sum modulo 10 and chooses the variant from its length
 * once leading zeroes are removed. Ten-digit numbers with a 9 at position 3 are summed from
 * position 3 only. Other numbers must have 6 to 9 digits, and nine-digit numbers from 400000000 to
 * 499999999 pass without calculation. The rest are tried first over positions 8 to 1 and then, on
 * failure, again with positions 2 and 3 left out. internalCheck pads the number again and always
 * compares against position 9.
 */
package de.garvovio.account;

public class Check_68 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = removeLeadingZeroes(accountNumber);
            if ((accountNumber.length() == 10) && (accountNumber.charAt(3) == '9')) {
                return internalCheck(accountNumber, 3, false);
            }
            // Ten-digit numbers reach this point only without a 9 at position 3 and are rejected
            // here, as are numbers shorter than six digits.
            if (accountNumber.length() > 9 || accountNumber.length() < 6) {
                return Result.INVALID;
            }
            if (accountNumber.length() == 9) {
                try {
                    // nine-digit numbers in this range need no check digit
                    long longAccount = Long.parseLong(accountNumber);
                    if ((longAccount >= 400000000L) && (longAccount <= 499999999L)) {
                        return Result.VALID;
                    }
                } catch (Exception e) {
                    // Long.parseLong throws NumberFormatException for non-digit text, which ends
                    // the check as INVALID.
                    return Result.INVALID;
                }

            }
            // internalCheck returns only VALID or INVALID, so the second pass runs exactly when
            // the first fails, and its result is final.
            if (Result.INVALID.equals(internalCheck(accountNumber, 1, false))) {
                return internalCheck(accountNumber, 1, true);
            }
            return Result.VALID;

        } else {
            return Result.INVALID;
        }
    }

    protected Result internalCheck(String accountNumber, int start, boolean variableRange) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            // For ten characters summing starts at position 8 and runs down to start: positions
            // 8..3 with start 3, positions 8..1 with start 1.
            int n = accountNumber.length() - 2;
            int i = 0;
            int sum = 0;
            for (; n >= start; n--) {
                int checkDigit;
                // positions 2 and 3 are skipped but still consume a weight
                if (variableRange && (n == 2 || n ==3)) {
                    // Advancing i keeps position 1 on WEIGHT[7] = 1 in both passes, so only the
                    // skipped digits change the sum.
                    i++;
                    continue;
                }
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                checkDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_68.WEIGHT[i];
                if (checkDigit > 9) {
                    checkDigit = Integer.parseInt(String.valueOf(checkDigit).substring(0, 1)) +
                            Integer.parseInt(String.valueOf(checkDigit).substring(1));
                }
                sum += checkDigit;
                i++;
            }
            // The check digit must be 10 minus the last digit of the sum, or 0 when that digit is
            // 0.
            sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
            int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(9)));
            if (sum == 0 && expectedCheckDigit == sum) {
                return Result.VALID;
            }
            if (expectedCheckDigit == 10 - sum) {
                return Result.VALID;
            }
            return Result.INVALID;
        } else {
            return Result.INVALID;
        }
    }

}
