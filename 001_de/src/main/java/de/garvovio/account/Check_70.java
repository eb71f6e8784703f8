/*
 * Validates a number by modulo 11 with weights 2 to 7 repeating, read from position 8 leftwards
 * and checked against position 9. A 5 at position 3, or a 6 followed by a 9 at positions 3 and 4,
 * limits the sum to positions 8 down to 3.
 */
package de.garvovio.account;

public class Check_70 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 3, 4, 5, 6, 7, 2, 3, 4};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);

            int m = 0;
            // && binds tighter than ||, so a 5 at position 3 alone sets m = 3, while a 6 there
            // also needs a 9 at position 4; 00068... keeps m = 0.
            if (accountNumber.charAt(3) == '5' || accountNumber.charAt(3) == '6' && accountNumber.charAt(4) == '9') {
                m = 3;
            }
            int n = accountNumber.length() - 2;
            int sum = 0;
            int i = 0;
            for (; n >= m; n--) {
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                sum += Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_70.WEIGHT[i];
                i++;
            }
            int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(9)));
            // The check digit is 11 minus the remainder, and remainders 0 and 1 both require 0.
            int modulo = sum % 11;
            if (modulo != 1 && expectedCheckDigit == (11 - modulo)) {
                return Result.VALID;
            } else if (modulo == 0 && expectedCheckDigit == 0) {
                return Result.VALID;
            } else if (modulo == 1 && expectedCheckDigit == 0) {
                return Result.VALID;
            } else {
                return Result.INVALID;
            }
        } else {
            return Result.INVALID;
        }
    }

}
