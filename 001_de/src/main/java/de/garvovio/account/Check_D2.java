package de.garvovio.account;

public class Check_D2 extends AccountCheckAlgorithm
{
/**
 * Prüft nacheinander nach den Verfahren 95, 00 und 68; das erste gültige
 * Ergebnis wird zurückgegeben, sonst das Ergebnis von Verfahren 68.
 */
    @Override
    protected Result check(String accountNumber)
    {
        // Any result other than VALID moves on to the next method, so only 68 can return INVALID
        // or another non-VALID result.
        Result result = new Check_95().check(accountNumber);
        if (!Result.VALID.equals(result))
        {
            result = new Check_00().check(accountNumber);
            if (!Result.VALID.equals(result))
            {
                result = new Check_68().check(accountNumber);
            }
        }
        return result;
    }
}
