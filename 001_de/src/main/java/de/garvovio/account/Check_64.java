/*
 * Validates a number by a modulo-11 sum over its leading digits: after padding, positions 0 to 5
 * are weighted left to right with 9, 10, 5, 8, 4, 2 and compared against the digit at position 6;
 * positions 7 to 9 are not read.
 */
package de.garvovio.account;

public class Check_64 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {9, 10, 5, 8, 4, 2};

    @Override
    protected Result check(String accountNumber) {

        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            int sum = 0;
            int i = 0;
            for (int n = 0; n <= accountNumber.length() - 5; n++) {
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                sum += Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_64.WEIGHT[i];
                i++;
            }
            int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(6)));
            // Example: 123456 gives 9+20+15+32+20+12 = 108, remainder 9, so position 6 must be 2.
            // Remainders 0 and 1 both require check digit 0, because 11 - 0 is not a digit and
            // remainder 1 is excluded from the first branch.
            int modulo = sum % 11;
            if (modulo != 1 && expectedCheckDigit == ( 11 - modulo)) {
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
