/*
 * Validates a number by modulo 11, where the remainder itself must equal the check digit at
 * position 7. The padded number must start with 0, 4, 6, 7, 8 or 9; positions 6 down to 1 are
 * weighted 2 to 7, and a remainder of 10 yields UNKNOWN.
 */
package de.garvovio.account;

public class Check_76 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 3, 4, 5, 6, 7};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            char firstDigit = accountNumber.charAt(0);
            if (firstDigit != '0' && firstDigit != '4' && firstDigit != '6' && firstDigit != '7' && firstDigit != '8' && firstDigit != '9') {
                return Result.INVALID;
            } else {
                int n;
                int i = 0;
                int n2 = accountNumber.length()-4;
                int sum = 0;
                for (n = n2; n >= 1; n--) {
                    if (!Character.isDigit(accountNumber.charAt(n))) {
                        return Result.INVALID;
                    }
                    sum = sum + Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_76.WEIGHT[i];
                    i++;
                }
                n = Integer.parseInt(String.valueOf(accountNumber.charAt(7)));
                // Example: 0100000700 weights only position 1, 1*7 = 7, and remainder 7 equals the
                // check digit. Positions 8 and 9 play no part.
                int n3 = sum % 11;
                if (n3 != 10 && n == n3) {
                    return Result.VALID;
                }
                if (n3 == 10) {
                    return Result.UNKNOWN;
                }
                return Result.INVALID;
            }
        }
        return Result.INVALID;
    }
}
