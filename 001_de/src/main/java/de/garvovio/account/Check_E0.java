/*
 * Validates a number with a weight 2-1 digit-sum checksum over the nine digits before the last
 * one, with the sum seeded at 7. The check digit at index 9 must complete the sum's last digit to
 * 10.
 */
package de.garvovio.account;

public class Check_E0 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber == null || accountNumber.length() > 10 || accountNumber.length() < 2) {
            return Result.INVALID;
        }

        accountNumber = addLeadingZeroes(accountNumber);

        // The sum starts at 7 rather than 0, which shifts every expected check digit.
        int sum = 7, weightPos = 0;
        for (int pos = accountNumber.length() - 2; pos >= 0; pos--) {
            char digitChar = accountNumber.charAt(pos);

            if (!Character.isDigit(digitChar)) {
                return Result.INVALID;
            }

            int digit = Integer.parseInt(String.valueOf(digitChar));
            int result = digit * WEIGHT[weightPos];

            // Products above 9 become their digit sum, e.g. 6 x 2 = 12 gives 1 + 2 = 3.
            if (result > 9) {
                result = Integer.parseInt(String.valueOf(result).substring(0, 1)) +
                        Integer.parseInt(String.valueOf(result).substring(1));
            }

            sum += result;
            weightPos++;
        }

        // letzte Ziffer der Summe
        sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
        int checkdigit = Integer.parseInt(String.valueOf(accountNumber.charAt(9)));

        if (sum == 0 && checkdigit == sum) {
            return Result.VALID;
        }

        // With the seed of 7 and a digit sum of 26, the total 33 ends in 3, so check digit 7
        // passes.
        if (checkdigit == 10 - sum) {
            return Result.VALID;
        }

        return Result.INVALID;
    }

}
