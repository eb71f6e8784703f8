/*
 * Validates a number by a weighted cross-sum modulo 10 over positions 6 down to 0 of the padded
 * number, with the check digit at position 7. When position 8 holds a 9, the sum is extended by 9
 * plus twice the digit at position 9 before its last digit is taken.
 */
package de.garvovio.account;

public class Check_65 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);

            // For ten characters n starts at 6, giving seven positions that use all seven weights;
            // position 0 gets weight 2.
            int n = accountNumber.length() - 4;
            int i = 0;
            int sum = 0;
            for (; n >= 0; n--) {
                int checkDigit;
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                checkDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_65.WEIGHT[i];
                if (checkDigit > 9) {
                    checkDigit = Integer.parseInt(String.valueOf(checkDigit).substring(0, 1)) +
                            Integer.parseInt(String.valueOf(checkDigit).substring(1));
                }
                sum += checkDigit;
                i++;
            }
            if (accountNumber.charAt(8) == '9') {
                if (!Character.isDigit(accountNumber.charAt(9))) {
                    return Result.INVALID;
                }
                // The doubled digit is added without cross-summing, so a trailing 95 adds 9 + 10 =
                // 19 to the sum.
                sum = sum + 9 + Integer.parseInt(String.valueOf(accountNumber.charAt(9))) * 2;

            }

            // Only the last decimal digit is compared: the check digit must be 10 minus it, or 0
            // when it is 0.
            sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
            int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(7)));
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
