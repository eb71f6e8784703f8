/*
 * Tries Check_07, then Check_03, and returns the first VALID result; if neither accepts, the
 * result of Check_00 is returned.
 */
package de.garvovio.account;

public class Check_D6 extends AccountCheckAlgorithm
{

  @Override
  protected Result check(String accountNumber)
  {
    Result result = new Check_07().check(accountNumber);
    if(Result.VALID.equals(result))
    {
      return result;
    }
    else
    {
      result = new Check_03().check(accountNumber);
      if(Result.VALID.equals(result))
      {
        return result;
      } 
      else
      {
        return new Check_00().check(accountNumber);
      }
    }
  }

}
