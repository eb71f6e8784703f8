/*
 * Validates an account number in stages. A padded number with '99' at positions 2 and 3 gets only
 * a modulus-11 check over positions 2 to 8 with weights 2 to 8, which yields UNKNOWN rather than
 * INVALID on a mismatch. All other numbers are tried with Check_32, then a modulus-11 check, and
 * finally a modulus-7 check over positions 4 to 8 with weights 2 to 6. The first VALID result
 * stops the sequence.
 */
package de.garvovio.account;

public class Check_83 extends AccountCheckAlgorithm
{
    /**
     * Weights for internalCheck2, applied from position 8 leftwards.
     */
    private static int[] WEIGHT =
            {
                2, 3, 4, 5, 6
            };

    private static int[] WEIGHT3 =
            {
                2, 3, 4, 5, 6, 7, 8
            };

    protected Result check(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        // pos. 2-3 = '99'
        if (keyNumber.charAt(2) == '9' && keyNumber.charAt(3) == '9')
        {
            return internalCheck3(keyNumber);
        }
        
        Result tmpResult = new Check_32().check(keyNumber);
        if (!tmpResult.equals(Result.VALID))
        {

            tmpResult = internalCheck2(keyNumber, 11);

            if (!tmpResult.equals(Result.VALID))
            {
                // A modulus-7 check digit is either 0 or 7 minus a remainder of 1 to 6, so 7, 8
                // and 9 cannot pass and are rejected before the last attempt.
                if (keyNumber.charAt(9) == '7' || keyNumber.charAt(9) == '8' || keyNumber.charAt(9) == '9')
                {
                    return Result.INVALID;
                }
                tmpResult = internalCheck2(keyNumber, 7);
            } else
            {
                return tmpResult;
            }
        } else
        {
            return tmpResult;
        }

        return tmpResult;
    }

    private Result internalCheck2(String keyNumber, int divisor)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int index = 0;
        int checkSum = 0;
        for (; i >= 4; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }
            int tmpSum = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT[index];
            checkSum += tmpSum;
            index++;
        }
        // Reads the last character, the same check digit that the other checks read at position 9.
        int checkSumLastDigit = Integer.parseInt(keyNumber.substring(keyNumber.length() - 1));
        int restFromCalculation = checkSum % divisor;

        if (divisor == 11)
        {
            // Remainder 1 maps to check digit 0, and remainder 0 is handled separately because 11
            // - 0 is not a digit. A sum of 50 from 0000123456 gives remainder 6 and expects 5.
            if (restFromCalculation != 1
                && checkSumLastDigit == divisor - restFromCalculation)
            {
                return Result.VALID;
            } else if (restFromCalculation == 0 && checkSumLastDigit == 0)
            {
                return Result.VALID;
            } else if (restFromCalculation == 1 && checkSumLastDigit == 0)
            {
                return Result.VALID;
            }
        } else
        {
            // With divisor 7 the same sum of 50 leaves remainder 1 and expects 6, so 0000123456
            // passes here.
            if (restFromCalculation != 0
                && checkSumLastDigit == divisor - restFromCalculation)
            {
                return Result.VALID;
            } else if (restFromCalculation == 0 && checkSumLastDigit == 0)
            {
                return Result.VALID;
            }
        }
        return Result.INVALID;
    }

    private Result internalCheck3(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int checkSum = 0;
        int index = 0;
        for (; i >= 2; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }
            int tmpSum = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT3[index];
            checkSum += tmpSum;
            index++;
        }
        
        int checkSumLastDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));
        int restFromCalculation = checkSum % 11;

        if (restFromCalculation != 1
            && checkSumLastDigit == 11 - restFromCalculation)
        {
            return Result.VALID;
        } else if (restFromCalculation == 0 && checkSumLastDigit == 0)
        {
            return Result.VALID;
        } else if (restFromCalculation == 1 && checkSumLastDigit == 0)
        {
            return Result.VALID;
        }

        // A failed match returns UNKNOWN, so the '99' branch of check reports INVALID only for a
        // non-digit character.
        return Result.UNKNOWN;
    }
}
