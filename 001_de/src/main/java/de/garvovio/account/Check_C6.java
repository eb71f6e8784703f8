/*
 * Validates an account number by replacing its first digit with a seven-digit prefix and running a
 * digit-sum checksum over the result. The input is padded with addLeadingZeroes, and the first
 * digit is swapped for a prefix. The sixteen-character string is then summed right to left,
 * starting from the digit before the last one, with alternating weights 2 and 1. The last digit of
 * that sum decides the check digit, which is the final character.
 */
package de.garvovio.account;

public class Check_C6 extends AccountCheckAlgorithm {

    /**
     * Fifteen weights, one for each character before the check digit once the seven-digit prefix
     * replaces the first digit of a ten-digit number.
     */
    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber == null || accountNumber.length() > 10 || accountNumber.length() < 2) {
            return Result.INVALID;
        }

        accountNumber = addLeadingZeroes(accountNumber);

        // Only a leading 0 to 9 gets a prefix; any other first character leaves the string
        // unchanged, and the loop below then rejects it as a non-digit.
        if (accountNumber.charAt(0) == '0') {
            accountNumber = "4451970" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '1') {
            accountNumber = "4451981" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '2') {
            accountNumber = "4451992" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '3') {
            accountNumber = "4451993" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '4') {
            accountNumber = "4344992" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '5') {
            accountNumber = "4344990" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '6') {
            accountNumber = "4344991" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '7') {
            accountNumber = "5499570" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '8') {
            accountNumber = "4451994" + accountNumber.substring(1);
        }
        else if (accountNumber.charAt(0) == '9') {
            accountNumber = "5499579" + accountNumber.substring(1);
        }

        int sum = 0, weightPos = 0;
        for (int pos = accountNumber.length() - 2; pos >= 0; pos--) {
            char digitChar = accountNumber.charAt(pos);

            if (!Character.isDigit(digitChar)) {
                return Result.INVALID;
            }

            int digit = Integer.parseInt(String.valueOf(digitChar));
            int result = digit * WEIGHT[weightPos];

            // Two-digit products are reduced to their digit sum, e.g. 7 x 2 = 14 becomes 1 + 4 =
            // 5.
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

        // A sum ending in 7 needs check digit 3; a sum ending in 0 can only pass through the test
        // above, since 10 never equals a single digit.
        if (checkdigit == 10 - sum) {
            return Result.VALID;
        }

        return Result.INVALID;
    }

}
