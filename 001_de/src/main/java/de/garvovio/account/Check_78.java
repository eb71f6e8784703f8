/*
 * Validates an account number of two to ten characters against a modulus-10 check digit in the
 * last position. The nine digits before it are weighted 2, 1, 2, ... from the right, and two-digit
 * products are reduced to their digit sum. Numbers that are eight digits long once leading zeros
 * are removed yield UNKNOWN.
 */
package de.garvovio.account;

public class Check_78 extends AccountCheckAlgorithm
{

    private static int[] WEIGHT =
            {
                2, 1, 2, 1, 2, 1, 2, 1, 2
            };

    protected Result check(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = removeLeadingZeroes(keyNumber);

        // Achtstellige Kontonummern (ohne führende Nullen) werden nicht geprüft.
        if (keyNumber.length() == 8)
        {
            return Result.UNKNOWN;
        }

        // Padding again puts the check digit back at position 9, where it is read below.
        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int checkSum = 0;
        int index = 0;

        for (; i >= 0; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }

            int tmpResult = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT[index];

            // Only 2 times 5 to 9 exceeds 9, so 7 times 2 = 14 contributes 1 + 4 = 5.
            if (tmpResult > 9)
            {
                tmpResult = Integer.parseInt(String.valueOf(tmpResult).substring(0, 1)) + Integer.parseInt(String.valueOf(tmpResult).substring(1));
            }

            checkSum += tmpResult;
            index++;
        }

        String checkSumStr = String.valueOf(checkSum);
        int checkSumLastDigit = Integer.parseInt(checkSumStr.substring(checkSumStr.length() - 1));

        int calculatedCheckDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));

        // A sum ending in 0 needs check digit 0; otherwise the check digit must be 10 minus the
        // last digit, so a sum of 23 requires 7.
        if (checkSumLastDigit == 0 && calculatedCheckDigit == checkSumLastDigit)
        {
            return Result.VALID;
        } else if (calculatedCheckDigit == 10 - checkSumLastDigit)
        {
            return Result.VALID;
        }

        return Result.INVALID;
    }
}
