/*
 * Returns Check_02's result if it is VALID; otherwise returns whatever Check_00 yields.
 */
package de.garvovio.account;

public class Check_E4 extends AccountCheckAlgorithm {

    @Override
    protected Result check(String accountNumber) {
        Result result = new Check_02().check(accountNumber);
        
        if(! Result.VALID.equals(result)) {
            result = new Check_00().check(accountNumber);
        }
        
        return result;
    }

}
