/*
 * Validates a number with a modulus 11 sum over the character codes of its first nine padded
 * digits. A remainder of 10 is INVALID; otherwise the remainder must equal the last digit.
 */
package de.garvovio.account;

public class Check_E1 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {9, 10, 11, 6, 5, 4, 3, 2, 1};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber == null || accountNumber.length() > 10 || accountNumber.length() < 2) {
            return Result.INVALID;
        }

        accountNumber = addLeadingZeroes(accountNumber);

        // ASCII-Werte der Ziffern x den Gewichtungsfaktoren
        int sum = 0;
        for (int pos = 0; pos < 9; pos++) {
            // Uses the char code, not the digit value: the character 1 contributes 49 times its
            // weight.
            sum = sum + (accountNumber.charAt(pos) * WEIGHT[pos]);
        }

        // letzte Ziffer muss nach Modulo 11 der Summe stimmen
        int rest = sum % 11;
        if (rest > 9) {
            return Result.INVALID;
        }

        // Subtracting 0x30 turns the characters 0 to 9 into the values 0 to 9.
        int checkdigit = accountNumber.charAt(9) - 0x30;
        if (rest == checkdigit) {
            return Result.VALID;
        }

        return Result.INVALID;
    }

}
