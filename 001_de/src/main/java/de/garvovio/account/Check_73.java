/*
 * Validates a number by up to three cross-sum variants over the padded number, all checked against
 * position 9, and hands numbers with a 9 at position 2 to Check_51 instead. The variants run in
 * order: positions 8..3 modulo 10, positions 8..4 modulo 10, then positions 8..4 modulo 7. The
 * first VALID result is returned; otherwise the result of the last variant tried is returned.
 * internalCheck holds the shared summing and selects the final rule by its modulo argument.
 */
package de.garvovio.account;

public class Check_73 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {

            accountNumber = addLeadingZeroes(accountNumber);
            if (accountNumber.charAt(2) == '9') {
                // The padded number, not the raw input, is passed on.
                return (new Check_51()).check(accountNumber);
            }
            Result result;
            if (!(result = internalCheck(accountNumber, 3, 10)).equals(Result.VALID)) {
                Result result2 = internalCheck(accountNumber, 4, 10);

                if (!result2.equals(Result.VALID)) {
                    return internalCheck(accountNumber, 4, 7);
                }
                return result2;
            }
            return result;

        } else {
            return Result.INVALID;
        }
    }

    /**
     * Any modulo other than 10 selects the modulo-7 rule; the cross-summed weights are the same in
     * both cases.
     */
    private Result internalCheck(String accountNumber, int start, int modulo) {
        int checkDigit;
        int i = 0;
        int sum = 0;
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            int n = accountNumber.length() - 2;
            i = 0;
            sum = 0;
            for (; n >= start; n--) {
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                checkDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_73.WEIGHT[i];
                if (checkDigit > 9) {
                    checkDigit = Integer.parseInt(String.valueOf(checkDigit).substring(0, 1)) +
                            Integer.parseInt(String.valueOf(checkDigit).substring(1));
                }
                sum += checkDigit;
                i++;
            }
            // lastDigit serves the modulo-10 rule, while the modulo-7 rule uses the full sum.
            int lastDigit = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
            int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(9)));
            if (modulo == 10) {
                if (lastDigit == 0 && expectedCheckDigit == lastDigit) {
                    return Result.VALID;
                }
                if (expectedCheckDigit == 10 - lastDigit) {
                    return Result.VALID;
                }
            } else {
                // Example: a sum of 16 leaves 2, so the check digit must be 7 - 2 = 5; remainder 0
                // requires 0.
                int weight = sum % 7;
                if (weight != 0 && expectedCheckDigit == 7 - weight) {
                    return Result.VALID;
                }
                if (weight == 0 && expectedCheckDigit == 0) {
                    return Result.VALID;
                }
            }

            return Result.INVALID;
        } else {
            return Result.INVALID;
        }
    }
}
