/*
 * Pads the number, then tries Check_00 and Check_10 and returns the first VALID result; otherwise
 * Check_18 decides.
 */
package de.garvovio.account;

public class Check_D9 extends AccountCheckAlgorithm {

    @Override
    protected Result check(String accountNumber) {
        accountNumber = addLeadingZeroes(accountNumber);
        Result result = new Check_00().check(accountNumber);
        if(Result.VALID.equals(result))
        {
          return result;
        }
        
        result = new Check_10().check(accountNumber);
        if(Result.VALID.equals(result))
        {
          return result;
        }
        
        return new Check_18().check(accountNumber);
    }

}
