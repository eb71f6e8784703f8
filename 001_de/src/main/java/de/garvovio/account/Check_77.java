/*
 * Validates a number by two modulo-11 tests over positions 9 down to 5 of the padded number. It
 * passes if the sum weighted 1 to 5, or failing that the sum weighted 5, 4, 3, 4, 5, is divisible
 * by 11. Positions 0 to 4 are never read.
 */
package de.garvovio.account;

public class Check_77 extends AccountCheckAlgorithm {

    private static int[] WEIGHT2 = {5, 4, 3, 4, 5};
    private static int[] WEIGHT = {1, 2, 3, 4, 5};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);

            int i = 0;
            int sum = 0;
            for (int n = accountNumber.length() - 1; n >= 5; n--) {
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                sum = sum + Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_77.WEIGHT[i];
                i++;
            }
            if (sum % 11 == 0) {
                // Example: an ending of 00019 gives 9*1 + 1*2 = 11, which is divisible, so the
                // result is VALID.
                return Result.VALID;
            }
            sum = 0;

            i = 0;
            // No digit test is needed here because the first loop already returned INVALID on any
            // non-digit in these positions.
            for (int n = accountNumber.length() - 1; n >= 5; n--) {
                sum = sum + Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_77.WEIGHT2[i];
                i++;
            }
            if (sum % 11 == 0) {
                return Result.VALID;
            }

            return Result.INVALID;

        } else {
            return Result.INVALID;
        }
    }
}
