/*
 * Validates a number by putting six prefix digits in front of the ten padded digits and running a
 * weight 2-1 digit-sum checksum over them. The last digit of the sum is then compared with the
 * final digit.
 */
package de.garvovio.account;

public class Check_D4 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber == null || accountNumber.length() > 10 || accountNumber.length() < 2) {
            return Result.INVALID;
        }

        accountNumber = addLeadingZeroes(accountNumber);

        // A padded number whose first digit is 0 is always INVALID.
        if (accountNumber.charAt(0) == '0') {
            return Result.INVALID;
        }

        // Six prefix digits plus ten account digits give sixteen characters, so fifteen weighted
        // positions come before the check digit.
        accountNumber = "428259" + accountNumber;

        int sum = 0, weightPos = 0;
        for (int pos = accountNumber.length() - 2; pos >= 0; pos--) {
            char digitChar = accountNumber.charAt(pos);

            if (!Character.isDigit(digitChar)) {
                return Result.INVALID;
            }

            int digit = Integer.parseInt(String.valueOf(digitChar));
            int result = digit * WEIGHT[weightPos];

            if (result > 9) {
                result = Integer.parseInt(String.valueOf(result).substring(0, 1)) +
                        Integer.parseInt(String.valueOf(result).substring(1));
            }

            sum += result;
            weightPos++;
        }

        // letzte Ziffer der Summe
        sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
        int checkdigit = Integer.parseInt(accountNumber.substring(accountNumber.length() - 1));

        if (sum == 0 && checkdigit == sum) {
            return Result.VALID;
        }

        // The check digit completes the sum's last digit to 10, e.g. a sum of 52 needs 8.
        if (checkdigit == 10 - sum) {
            return Result.VALID;
        }

        return Result.INVALID;
    }

}
