/*
 * Validates an account number as a Check_51 subclass. When position 2 of the padded number is 9,
 * it applies the inherited checkExclusion1 and falls back to checkExclusion2 unless the first
 * returns VALID. Every other number is handed to Check_32. The class also defines a modulus-10
 * check and a modulus-7 check over positions 4 to 8, both taking their weights from the inherited
 * getWeight.
 */
package de.garvovio.account;

public class Check_81 extends Check_51
{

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

        // Check_32 receives the number already padded, so it sees the same positions as this
        // method.
        AccountCheckAlgorithm sameAsAlgo_32 = new Check_32();
        return sameAsAlgo_32.check(keyNumber);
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

        for (; i >= 4; i--)
        {
            if (!Character.isDigit(keyNumber.charAt(i)))
            {
                return Result.INVALID;
            }

            // This class does not override getWeight, so the inherited array, or a subclass
            // override, supplies these weights. The array needs at least five entries, one for
            // each digit.
            int tmpResult = Integer.parseInt(String.valueOf(keyNumber.charAt(i))) * getWeight()[index];

            if (tmpResult > 9)
            {
                // Two-digit products are replaced by their digit sum, so 16 becomes 7.
                tmpResult = Integer.parseInt(String.valueOf(tmpResult).substring(0, 1)) + Integer.parseInt(String.valueOf(tmpResult).substring(1));
            }

            checkSum += tmpResult;
            index++;
        }

        String checkSumStr = String.valueOf(checkSum);
        int checkSumLastDigit = Integer.parseInt(checkSumStr.substring(checkSumStr.length() - 1));

        int calculatedCheckDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));

        // Check digit 0 is accepted only for a sum ending in 0; otherwise it must be 10 minus the
        // sum's last digit.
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

        int calculatedCheckDigit = Integer.parseInt(String.valueOf(keyNumber.charAt(9)));
        // The same reduced sum is taken modulo 7 here. A sum of 15 leaves remainder 1 and expects
        // check digit 6. Remainder 0 accepts 0, and also 7 through the first branch.
        int dif = checkSum % 7;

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
