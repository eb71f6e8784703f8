/*
 * Computes a weight 2-1 digit-sum checksum over the nine digits before the last one and accepts
 * the number when the sum's last digit equals that last digit. Weights come from getWeight, so a
 * subclass can swap the table.
 */
package de.garvovio.account;

public class Check_D7 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2};

    protected int[] getWeight() {
        return WEIGHT;
    }

    @Override
    protected Result check(String accountNumber) {
        // Callers must pass a number that pads to ten characters, since the check digit is read at
        // index 9 and nine weights are used.
        accountNumber = addLeadingZeroes(accountNumber);

        int sum = 0, weightPos = 0;
        for (int pos = accountNumber.length() - 2; pos >= 0; pos--) {
            char digitChar = accountNumber.charAt(pos);

            if (!Character.isDigit(digitChar)) {
                return Result.INVALID;
            }

            int digit = Integer.parseInt(String.valueOf(digitChar));
            int result = digit * getWeight()[weightPos];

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

        // The sum's last digit is compared directly, not as its complement to 10: a sum of 23
        // needs check digit 3.
        if (checkdigit == sum) {
            return Result.VALID;
        }

        return Result.INVALID;
    }

}
