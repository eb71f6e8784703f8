/*
 * Validates an account number in two tiers. A padded number whose position 2 is 9 is handed to
 * Check_51. Otherwise a modulus-10 check with alternating weights 2, 1 and digit-sum reduction
 * runs over positions 3 to 8. Only if that check is not VALID does a modulus-11 check with weights
 * 2 to 7 over the same positions decide.
 */
package de.garvovio.account;

public class Check_86 extends AccountCheckAlgorithm
{
    private static int[] WEIGHT =
            {
                2, 1, 2, 1, 2, 1, 2, 1, 2
            };

    /**
     * Six weights, one for each of positions 8 down to 3 in internalCheck2.
     */
    private static int[] WEIGHT2 =
            {
                2, 3, 4, 5, 6, 7
            };

    protected Result check(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        if (keyNumber.charAt(2) == '9')
        {
            return new Check_51().check(keyNumber);
        }

        Result tmpResult = internalCheck1(keyNumber);
        if (!tmpResult.equals(Result.VALID))
        {
            // The second result is returned even when it is INVALID, and the first method's
            // outcome is then discarded.
            return internalCheck2(keyNumber);
        }
        return tmpResult;
    }

    private Result internalCheck2(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int checkSum = 0;
        int index = 0;
        for (; i >= 3; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }
            checkSum += Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT2[index];
            index++;
        }

        int checkDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));
        int rest = checkSum % 11;

        // Remainder 1 and remainder 0 both require check digit 0. For 0000123456 the weighted sum
        // is 50, which leaves remainder 6, so only 5 passes.
        if (rest != 1 && checkDigit == 11 - rest)
        {
            return Result.VALID;
        } else if (rest == 0 && checkDigit == 0)
        {
            return Result.VALID;
        } else if (rest == 1 && checkDigit == 0)
        {
            return Result.VALID;
        }
        return Result.INVALID;
    }

    private Result internalCheck1(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int index = 0;
        int checkSum = 0;

        for (; i >= 3; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }

            int tmpResult = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT[index];

            if (tmpResult > 9)
            {
                // Digit-sum reduction turns 5 × 2 = 10 into 1, giving a sum of 15 for 0000123456
                // and an expected check digit of 5.
                tmpResult = Integer.parseInt(String.valueOf(tmpResult).substring(0, 1)) + Integer.parseInt(String.valueOf(tmpResult).substring(1));
            }

            checkSum += tmpResult;
            index++;
        }

        String checkSumStr = String.valueOf(checkSum);
        int checkSumLastDigit = Integer.parseInt(checkSumStr.substring(checkSumStr.length() - 1));

        int calculatedCheckDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));

        // A sum ending in 0 accepts only check digit 0; otherwise the check digit must be 10 minus
        // the last digit.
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
