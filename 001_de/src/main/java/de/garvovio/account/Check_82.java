/*
 * Pads the number and picks the algorithm by positions 2 and 3: '99' goes to Check_10 and anything
 * else to Check_33, whose result is returned unchanged.
 */
package de.garvovio.account;

public class Check_82 extends AccountCheckAlgorithm
{
    protected Result check(String keyNumber)
    {
        if (keyNumber == null || keyNumber.length() > 10
            || keyNumber.length() < 2)
        {
            return Result.INVALID;
        }

        keyNumber = addLeadingZeroes(keyNumber);

        // pos. 2-3 '99'
        AccountCheckAlgorithm algorithm = keyNumber.substring(2, 4).equals("99") ? new Check_10() : new Check_33();
        return algorithm.check(keyNumber);
    }
}
