/*
 * Chooses a method by the first three padded digits: 100 and above go to Check_00, 001 to 009 go
 * to Check_09, and 000 or 010 to 099 are INVALID.
 */
package de.garvovio.account;

public class Check_D8 extends AccountCheckAlgorithm {

    @Override
    protected Result check(String accountNumber) {
        accountNumber = addLeadingZeroes(accountNumber);
        // parseInt reads the three characters as a number, so 007 gives 7.
        int prefix = Integer.parseInt(accountNumber.substring(0, 3));
        
        if(prefix >= 100)
        {
          return new Check_00().check(accountNumber);
        }
        else if(prefix >= 1 && prefix <= 9)
        {
          return new Check_09().check(accountNumber);
        }
        
        return Result.INVALID;
    }

}
