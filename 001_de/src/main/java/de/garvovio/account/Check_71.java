/*
 * Validates a number by modulo 11 over positions 1 to 6 of the padded number, weighted left to
 * right with 6 down to 1, and checks against position 9; positions 0, 7 and 8 are not read.
 */
package de.garvovio.account;

public class Check_71 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {6, 5, 4, 3, 2, 1};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            int i = 0;
            int sum = 0;
            for (int n = 1; n <= accountNumber.length() - 4; n++) {
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                sum += Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_71.WEIGHT[i];
                i++;
            }
            int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(9)));
            // Example: 0100000005 gives 1*6 = 6, remainder 6, check digit 11 - 6 = 5. Remainder 0
            // requires 0 and remainder 1 requires 1, since 11 - 0 and 11 - 1 are not single
            // digits.
            int modulo = sum % 11;
            if(modulo != 1 && expectedCheckDigit == (11 - modulo)) {
                return Result.VALID;
            }
            if (modulo == 0 && expectedCheckDigit == 0) {
                return Result.VALID;
            }
            if (modulo == 1 && expectedCheckDigit == 1) {
                return Result.VALID;
            }
            return Result.INVALID;
        } else {
            return Result.INVALID;
        }
    }
}
