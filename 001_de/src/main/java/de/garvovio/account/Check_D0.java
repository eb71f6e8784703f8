/*
 * Pads the number and delegates: numbers starting with 57 go to Check_09, all others in the 2 to
 * 10 character range go to Check_20, and null or out-of-range input is INVALID.
 */
package de.garvovio.account;

public class Check_D0 extends AccountCheckAlgorithm
{

  @Override
  protected Result check(String accountNumber)
  {
    if(accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2)
    {
      accountNumber = addLeadingZeroes(accountNumber);
      if(accountNumber.startsWith("57"))
      {
        return new Check_09().check(accountNumber);
      }
      return new Check_20().check(accountNumber);
    }
    
    return Result.INVALID;
  }

}
