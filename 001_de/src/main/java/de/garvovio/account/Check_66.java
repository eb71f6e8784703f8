/*
 * Validates a number by modulo 11 over positions 8 down to 1 of the padded number, with the check
 * digit at position 9. The padded number must start with 0, and a 9 at position 1 yields UNKNOWN
 * without any calculation.
 */
package de.garvovio.account;

public class Check_66 extends AccountCheckAlgorithm {

    /**
     * The two zero weights fall on positions 3 and 2, so those digits are tested for being digits
     * but add nothing to the sum.
     */
    private static int[] WEIGHT = {2, 3, 4, 5, 6, 0, 0, 7};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            if (!accountNumber.startsWith("0")) {
                return Result.INVALID;
            }
            if (accountNumber.charAt(1) == '9') {
                return Result.UNKNOWN;
            }
            int i = 0;
            int sum = 0;
            for (int n = accountNumber.length() - 2; n >= 1; n--) {
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                sum += Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_66.WEIGHT[i];
                i++;
            }
            int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(9)));
            // Example: 0100000004 has only position 1 weighted, 1*7 = 7, remainder 7, check digit
            // 11 - 7 = 4. Remainder 0 requires 1 and remainder 1 requires 0.
            int modulo = sum % 11;
            if(modulo != 1 && expectedCheckDigit == (11 - modulo)) {
                return Result.VALID;
            }
            if (modulo == 0 && expectedCheckDigit == 1) {
                return Result.VALID;
            }
            if (modulo == 1 && expectedCheckDigit == 0) {
                return Result.VALID;
            }
            return Result.INVALID;
        } else {
            return Result.INVALID;
        }
    }
}
