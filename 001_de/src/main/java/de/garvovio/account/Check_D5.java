/*
 * Validates a number with up to three rules. Numbers whose third and fourth digits are 99 are
 * decided only by a Check_06 variant using WEIGHT_1. All others go first to a Check_06 variant
 * using WEIGHT_2. Only when that returns INVALID is a local weighted sum tested against modulus 7
 * and then modulus 10.
 */
package de.garvovio.account;

public class Check_D5 extends AccountCheckAlgorithm {

    /**
     * Weight tables handed to Check_06 through getWeight; the trailing zeros drop the leftmost
     * positions from the sum.
     */
    private static int[] WEIGHT_1 = {2, 3, 4, 5, 6, 7, 8, 0, 0};
    private static int[] WEIGHT_2 = {2, 3, 4, 5, 6, 7, 0, 0, 0};

    private static class Version1 extends Check_06 {

        @Override
        protected int[] getWeight() {
            return WEIGHT_1;
        }

    }

    private static class Version2 extends Check_06 {

        @Override
        protected int[] getWeight() {
            return WEIGHT_2;
        }

    }

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber == null || accountNumber.length() > 10 || accountNumber.length() < 2) {
            return Result.INVALID;
        }

        accountNumber = addLeadingZeroes(accountNumber);

        // Indices 2 and 3 of the padded number; 99 there makes Version1's result final.
        if (accountNumber.substring(2, 4).equals("99")) {
            return new Version1().check(accountNumber);
        }

        Result result = new Version2().check(accountNumber);
        // Any result other than INVALID from Version2 is returned as is.
        if (!Result.INVALID.equals(result)) {
            return result;
        }

        int sum = 0, weightPos = 0;
        for (int pos = accountNumber.length() - 2; pos >= 0; pos--) {
            char digitChar = accountNumber.charAt(pos);

            if (!Character.isDigit(digitChar)) {
                return Result.INVALID;
            }

            int digit = Integer.parseInt(String.valueOf(digitChar));
            sum += digit * WEIGHT_2[weightPos];
            weightPos++;
        }

        int checkdigit = Integer.parseInt(String.valueOf(accountNumber.charAt(9)));

        // div 7
        int rest = sum % 7;
        if (rest == 0 && checkdigit == 0) {
            return Result.VALID;
        }
        // With a sum of 45, rest 3 accepts check digit 4 here; a rest of 0 accepts both 0 and 7.
        if (7 - rest == checkdigit) {
            return Result.VALID;
        }
        // div 10
        rest = sum % 10;
        // The same sum of 45 gives rest 5 under modulus 10, which accepts check digit 5.
        if (rest == 0 && checkdigit == 0) {
            return Result.VALID;
        }
        if (10 - rest == checkdigit) {
            return Result.VALID;
        }

        return Result.INVALID;
    }

}
