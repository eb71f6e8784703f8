/*
 * Validates an account number as a Check_51 subclass that supplies its own weights and two local
 * checks. Numbers whose position 2 is 9 go to the inherited checkExclusion1 and, unless that
 * returns VALID, to checkExclusion2. All other numbers first get a modulus-10 check over positions
 * 4 to 8. If that fails, a modulus-7 check over the same weighted digits runs, and its result is
 * returned as is.
 */
package de.garvovio.account;

public class Check_80 extends Check_51
{

    private static int[] WEIGHT =
            {
                2, 1, 2, 1, 2, 1, 2, 1, 2
            };

    /**
     * Dynamic dispatch makes any inherited code that calls getWeight, as both local checks do, see
     * the alternating 2, 1 weights.
     */
    @Override
    protected int[] getWeight()
    {
        return WEIGHT;
    }

    @Override
    protected Result check(String keyNumber)
    {

        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        if (keyNumber.charAt(2) == '9')
        {
            Result exclusion1Result = checkExclusion1(keyNumber);
            if (!exclusion1Result.equals(Result.VALID))
            {
                return checkExclusion2(keyNumber);
            }
            return exclusion1Result;
        }

        // test with regular algo, if we fail try the alternative one
        Result result = internalCheck(keyNumber);
        if (!Result.VALID.equals(result))
        {
            result = internalCheck4(keyNumber);
        }
        return result;
    }

    protected Result internalCheck(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int checkSum = 0;
        int index = 0;

        // Only positions 8 down to 4 are weighted, five digits in all, so positions 0 to 3 never
        // affect the result.
        for (; i >= 4; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }

            int tmpResult = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * getWeight()[index];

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

        if (checkSumLastDigit == 0 && calculatedCheckDigit == checkSumLastDigit)
        {
            return Result.VALID;
        } else if (calculatedCheckDigit == 10 - checkSumLastDigit)
        {
            return Result.VALID;
        }

        return Result.INVALID;
    }

    protected Result internalCheck4(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10 || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        int i = keyNumber.length() - 2;
        int checkSum = 0;
        int index = 0;

        for (; i >= 4; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }

            int tmpResult = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * getWeight()[index];

            if (tmpResult > 9)
            {
                tmpResult = Integer.parseInt(String.valueOf(tmpResult).substring(0, 1)) + Integer.parseInt(String.valueOf(tmpResult).substring(1));
            }

            checkSum += tmpResult;
            index++;
        }

        // For padded 0000123456 the reduced products from position 8 down are 1, 4, 6, 2 and 2,
        // which sum to 15. The modulus-10 check wants 5 and fails, while 15 % 7 = 1 wants 7 - 1 =
        // 6 and passes.
        int calculatedCheckDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));
        int dif = checkSum % 7;

        // A remainder of 0 accepts check digit 7 through this branch, as well as 0 through the
        // next one.
        if (calculatedCheckDigit == 7 - dif)
        {
            return Result.VALID;
        } else if (dif == 0 && calculatedCheckDigit == 0)
        {
            return Result.VALID;
        }

        return Result.INVALID;
    }
}
