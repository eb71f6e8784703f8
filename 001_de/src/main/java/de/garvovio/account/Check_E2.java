/*
 * Validates a number whose first digit selects a seven-digit pattern that replaces it: 0 to 5 each
 * have a pattern, while 6 to 9 are INVALID. The sixteen-character result is summed left to right
 * over its first fifteen digits with weights from getWeight, and two-digit products are reduced to
 * their digit sum. The check digit at index 15 must then complete the sum's last digit to 10.
 */
package de.garvovio.account;

public class Check_E2 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2};

    protected int[] getWeight() {
        return WEIGHT;
    }

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber == null || accountNumber.length() > 10 || accountNumber.length() < 2) {
            return Result.INVALID;
        }

        accountNumber = addLeadingZeroes(accountNumber);

        // Stays empty only when the first character is not a digit.
        String pattern = "";
        switch (accountNumber.charAt(0)) {
            case '0':
                pattern = "4383200";
                break;
            case '1':
                pattern = "4383201";
                break;
            case '2':
                pattern = "4383202";
                break;
            case '3':
                pattern = "4383203";
                break;
            case '4':
                pattern = "4383204";
                break;
            case '5':
                pattern = "4383205";
                break;
            case '6':
                return Result.INVALID;
            case '7':
                return Result.INVALID;
            case '8':
                return Result.INVALID;
            case '9':
                return Result.INVALID;
        }

        accountNumber = pattern + accountNumber.substring(1);

        int sum = 0;
        // Unlike the sibling checks, this loop runs left to right with the weight index equal to
        // the position. With fifteen alternating weights both ends get 2, so each position
        // receives the same weight as in the right-to-left form.
        for (int pos = 0; pos < 15; pos++) {
            char digitChar = accountNumber.charAt(pos);

            if (!Character.isDigit(digitChar)) {
                return Result.INVALID;
            }

            int digit = Integer.parseInt(String.valueOf(digitChar));
            int result = digit * getWeight()[pos];

            if (result > 9) {
                result = Integer.parseInt(String.valueOf(result).substring(0, 1)) +
                        Integer.parseInt(String.valueOf(result).substring(1));
            }

            sum += result;
        }

        // letzte Ziffer der Summe
        sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
        int checkdigit = Integer.parseInt(String.valueOf(accountNumber.charAt(15)));

        if (sum == 0 && checkdigit == sum) {
            return Result.VALID;
        }

        // A sum ending in 4 requires check digit 6; a sum ending in 0 requires 0 through the test
        // above.
        if (checkdigit == 10 - sum) {
            return Result.VALID;
        }

        return Result.INVALID;
    }


}
