/*
 * Validates an account number as a '99' rule plus a chain of fallbacks. A padded number with '99'
 * at positions 2 and 3 gets only a modulus-11 check over positions 2 to 8 with weights 2 to 8. All
 * other numbers first try a modulus-11 check over positions 3 to 8 with weights 2 to 7. They then
 * try modulus 11 and modulus 7 over positions 4 to 8 with weights 2 to 6. The first VALID result
 * is returned, and a failure at the last stage is returned as is.
 */
package de.garvovio.account;

public class Check_85 extends AccountCheckAlgorithm
{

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
            // A '99' number is judged by internalCheck3 alone, and no fallback runs.
            return internalCheck3(keyNumber);
        }

        Result tmpResult = internalCheck(keyNumber);
        if (!tmpResult.equals(Result.VALID))
        {

            tmpResult = internalCheck2(keyNumber, 11);

            if (!tmpResult.equals(Result.VALID))
            {
                // internalCheck2 with divisor 7 only accepts check digits 0 to 6, so 7, 8 and 9
                // are rejected without trying it.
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
    /**
     * Weights for internalCheck, six entries for positions 8 down to 3.
     */
    private static int[] WEIGHT =
    {
        2, 3, 4, 5, 6, 7
    };

    protected Result internalCheck(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int index = 0;
        int checkSum = 0;
        // For 0000123456 the loop adds 10 + 12 + 12 + 10 + 6 + 0 = 50. Remainder 6 expects check
        // digit 5, so this stage fails.
        for (; i >= 3; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }
            int tmpSum = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT[index];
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
        return Result.INVALID;
    }

    /**
     * Builds a fresh array on each call; because the method is protected, a subclass override
     * changes the weights that internalCheck2 uses.
     */
    protected int[] getWeight2()
    {
        return new int[]
                {
                    2, 3, 4, 5, 6
                };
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
            int tmpSum = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * getWeight2()[index];
            checkSum += tmpSum;
            index++;
        }
        // The last character is the check digit, the same one read at position 9 elsewhere.
        int checkSumLastDigit = Integer.parseInt(keyNumber.substring(keyNumber.length() - 1));
        int restFromCalculation = checkSum % divisor;

        if (divisor == 11)
        {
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
            // The same sum of 50 taken modulo 7 leaves 1, so check digit 6 lets 0000123456 pass at
            // this stage.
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

    private int[] getWeight3()
    {
        return new int[]
                {
                    2, 3, 4, 5, 6, 7, 8
                };
    }

    private Result internalCheck3(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int index = 0;
        int checkSum = 0;
        for (; i >= 2; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }
            int tmpSum = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * getWeight3()[index];
            checkSum += tmpSum;
            index++;
        }
        int checkSumLastDigit = Integer.parseInt(keyNumber.substring(keyNumber.length() - 1));
        int restFromCalculation = checkSum % 11;

        // Unlike the modulus-11 branches above, remainder 1 has no accepted check digit here and
        // always gives INVALID. For 0099123456 the sum is 185, which leaves remainder 9 and
        // expects check digit 2.
        if (restFromCalculation == 0 && checkSumLastDigit == 0)
        {
            return Result.VALID;
        } else if (restFromCalculation != 1
                && checkSumLastDigit == 11 - restFromCalculation)
        {
            return Result.VALID;
        }
        return Result.INVALID;
    }
}
