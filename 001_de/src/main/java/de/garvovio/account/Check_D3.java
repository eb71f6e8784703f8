/*
 * Accepts the number when Check_00 returns VALID; otherwise returns Check_27's result for it.
 */
package de.garvovio.account;

public class Check_D3 extends AccountCheckAlgorithm
{

    public Check_D3()
    {
    }

    @Override
    protected Result check(String accountNumber)
    {
        Result result = new Check_00().check(accountNumber);
        if (!Result.VALID.equals(result))
        {
            result = new Check_27().check(accountNumber);
        }
        return result;
    }

}
