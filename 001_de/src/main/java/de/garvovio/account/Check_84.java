/*
 * Validates an account number through a cascade of checks. A padded number whose position 2 is 9
 * is handed entirely to Check_51. Otherwise Check_33 runs first, then a modulus-7 check with
 * weights 2 to 6, then a modulus-10 check with weights 2, 1, 2, 1, 2, each over positions 4 to 8.
 * The first VALID result is returned; if none passes, the last check's result is returned.
 */
package de.garvovio.account;

public class Check_84 extends AccountCheckAlgorithm
{
    private static int[] WEIGHT_B =
            {
                2, 3, 4, 5, 6
            };

    private static int[] WEIGHT_C =
            {
                2, 1, 2, 1, 2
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
            AccountCheckAlgorithm algorithm = new Check_51();
            return algorithm.check(keyNumber);
        }

        Result tmp = new Check_33().check(keyNumber);

        if (!tmp.equals(Result.VALID))
        {
            tmp = internalCheck_B(keyNumber);

            if (!tmp.equals(Result.VALID))
            {
                tmp = internalCheck_C(keyNumber);
            } else
            {
                return tmp;
            }
        } else
        {
            return tmp;
        }

        return tmp;
    }

    private Result internalCheck_B(String keyNumber)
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
            // Products are summed unreduced; for 0000123456 the sum is 10 + 12 + 12 + 10 + 6 = 50,
            // which leaves remainder 1, so check digit 6 passes.
            checkSum += Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT_B[index++];
        }

        int checkDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));
        int rest = checkSum % 7;

        if (rest != 0 && checkDigit == 7 - rest)
        {
            return Result.VALID;
        } else if (rest == 0 && checkDigit == 0)
        {
            return Result.VALID;
        }

        return Result.INVALID;
    }

    private Result internalCheck_C(String keyNumber)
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

            // Two-digit products are not reduced to their digit sum here, so a 5 weighted by 2
            // adds 10. That gives a sum of 24 for 0000123456 and an expected check digit of 6.
            checkSum += Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * WEIGHT_C[index++];
        }

        int checkDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));
        int rest = checkSum % 10;

        // Remainder 0 requires check digit 0, since 10 - 0 is not a digit.
        if (rest != 0 && checkDigit == 10 - rest)
        {
            return Result.VALID;
        } else if (rest == 0 && checkDigit == 0)
        {
            return Result.VALID;
        }
        return Result.INVALID;
    }
}
