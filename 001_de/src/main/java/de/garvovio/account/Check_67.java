/*
 * Validates a number by a weighted cross-sum modulo 10 over positions 6 down to 0 of the padded
 * number and checks the result against position 7; positions 8 and 9 do not affect the outcome.
 */
package de.garvovio.account;

public class Check_67 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);

            // For ten characters the loop covers seven positions, so only the first seven of the
            // nine weights are used.
            int n = accountNumber.length() - 4;
            int i = 0;
            int sum = 0;
            for (; n >= 0; n--) {
                int checkDigit;
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                checkDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_67.WEIGHT[i];
                if (checkDigit > 9) {
                    checkDigit = Integer.parseInt(String.valueOf(checkDigit).substring(0, 1)) +
                            Integer.parseInt(String.valueOf(checkDigit).substring(1));
                }
                sum += checkDigit;
                i++;
            }
            // Example: 1000000800 weights only position 0, with WEIGHT[6] = 2, so the sum is 2 and
            // position 7 must be 10 - 2 = 8. A last digit of 0 requires check digit 0.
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
