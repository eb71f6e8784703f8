/*
 * Validates a number by a weighted cross-sum modulo 10 over positions 8 down to 3 of the padded
 * number, checked against position 9; the first three positions never enter the result.
 */
package de.garvovio.account;

public class Check_72 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1};

    @Override
    protected Result check(String accountNumber) {

        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            // For ten characters n runs 8..3, six positions matching the six weights, with 2 on
            // position 8.
            int n = accountNumber.length()-2;
            int i = 0;
            int sum = 0;
            for (; n >= 3; n--) {
                int checkDigit;
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                checkDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_72.WEIGHT[i];
                if (checkDigit > 9) {
                    checkDigit = Integer.parseInt(String.valueOf(checkDigit).substring(0, 1)) +
                            Integer.parseInt(String.valueOf(checkDigit).substring(1));
                }
                sum += checkDigit;
                i++;
            }
            // Example: 0000000018 weights only position 8, 1*2 = 2, so the check digit is 10 - 2 =
            // 8. A last digit of 0 requires check digit 0.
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
