/*
 * Validates a full ten-digit account number with the alternating 2-1 modulus-10 scheme, where the
 * leading digit decides where the check digit sits. Numbers starting with 1, 2 or 9 carry it at
 * position 8 and leave the last digit out of the calculation entirely. All other numbers carry it
 * at position 9.
 */
package de.garvovio.account;

public class Check_79 extends AccountCheckAlgorithm
{
    private static int[] WEIGHT =
            {
                2, 1, 2, 1, 2, 1, 2, 1, 2
            };

    protected Result check(String keyNumber)
    {
        if (keyNumber == null)
        {
            return Result.INVALID;
        }

        keyNumber = removeLeadingZeroes(keyNumber);

        // After the zeros are stripped the length must be exactly 10, so shorter numbers, and any
        // number given with a leading zero, are rejected.
        if (keyNumber.length() != 10)
        {
            return Result.INVALID;
        }

        int position = 0;

        // Beginnt die Kontonummer mit 1, 2 oder 9, ist die vorletzte Stelle die Prüfziffer
        if (keyNumber.charAt(0) == '1'
                || keyNumber.charAt(0) == '2'
                || keyNumber.charAt(0) == '9')
        {
            position = 1;
        }

        // With position 1 the sum covers positions 7 down to 0, otherwise 8 down to 0, so the
        // check digit is skipped either way.
        int i = keyNumber.length() - (2 + position);
        int checkSum = 0;
        int index = 0;

        for (; i >= 0; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }

            int tmpResult = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT[index];

            if (tmpResult > 9)
            {
                tmpResult = Integer.parseInt(String.valueOf(tmpResult).substring(0, 1)) + Integer.parseInt(String.valueOf(tmpResult).substring(1));
            }

            checkSum += tmpResult;
            index++;
        }

        String checkSumStr = String.valueOf(checkSum);
        int checkSumLastDigit = Integer.parseInt(checkSumStr.substring(checkSumStr.length() - 1));

        int calculatedCheckDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9 - position)));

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
