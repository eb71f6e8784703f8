/*
 * Checks a number by replacing its first digit with a seven-digit prefix and running a weight 2-1
 * digit-sum checksum over the result. check validates the length, pads, rejects a leading 7 or 8,
 * and builds the sixteen-character string. It then hands that string to internalCheck, which
 * computes the sum and compares it with the check digit at index 15.
 */
package de.garvovio.account;

public class Check_D1 extends AccountCheckAlgorithm {

    /**
     * Fifteen weights for the fifteen characters in front of the check digit.
     */
    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber == null || accountNumber.length() > 10 || accountNumber.length() < 2) {
            return Result.INVALID;
        }

        accountNumber = addLeadingZeroes(accountNumber);

        // Numbers starting with 7 or 8 are rejected here, before the prefix switch.
        if (accountNumber.startsWith("7") || accountNumber.startsWith("8")) {
            return Result.INVALID;
        }

        // A first character outside 0 to 9 matches no case and stays in place; internalCheck then
        // returns INVALID when its loop reaches it.
        switch (accountNumber.charAt(0)) {
            case '0':
                accountNumber = "4363380" + accountNumber.substring(1);
                break;
            case '1':
                accountNumber = "4363381" + accountNumber.substring(1);
                break;
            case '2':
                accountNumber = "4363382" + accountNumber.substring(1);
                break;
            case '3':
                accountNumber = "4363383" + accountNumber.substring(1);
                break;
            case '4':
                accountNumber = "4363384" + accountNumber.substring(1);
                break;
            case '5':
                accountNumber = "4363385" + accountNumber.substring(1);
                break;
            case '6':
                accountNumber = "4363386" + accountNumber.substring(1);
                break;
            case '7':
                accountNumber = "4363387" + accountNumber.substring(1);
                break;
            case '8':
                return Result.INVALID;
            case '9':
                accountNumber = "4363389" + accountNumber.substring(1);
                break;
        }

        return internalCheck(accountNumber);
    }

    /**
     * Expects the prefixed sixteen-character string, reading indices 14 down to 0 for the sum and
     * index 15 for the check digit.
     */
    protected Result internalCheck(String modifiedAccountNumber) {
        int sum = 0, weightPos = 0;
        for (int pos = modifiedAccountNumber.length() - 2; pos >= 0; pos--) {
            char digitChar = modifiedAccountNumber.charAt(pos);

            if (!Character.isDigit(digitChar)) {
                return Result.INVALID;
            }

            int digit = Integer.parseInt(String.valueOf(digitChar));
            int result = digit * WEIGHT[weightPos];

            // Products above 9 become their digit sum, e.g. 9 x 2 = 18 gives 1 + 8 = 9.
            if (result > 9) {
                result = Integer.parseInt(String.valueOf(result).substring(0, 1)) +
                        Integer.parseInt(String.valueOf(result).substring(1));
            }

            sum += result;
            weightPos++;
        }

        // letzte Ziffer der Summe
        sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
        int checkdigit = Integer.parseInt(String.valueOf(modifiedAccountNumber.charAt(15)));

        if (sum == 0 && checkdigit == sum) {
            return Result.VALID;
        }

        // Only the last digit of the sum counts: a sum of 34 leaves 4, so the check digit must be
        // 6.
        if (checkdigit == 10 - sum) {
            return Result.VALID;
        }

        return Result.INVALID;
    }
}
