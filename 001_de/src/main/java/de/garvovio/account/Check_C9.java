/*
 * Returns VALID from Check_00 if it accepts the number; otherwise returns whatever Check_07
 * yields.
 */
package de.garvovio.account;

public class Check_C9 extends AccountCheckAlgorithm {

    @Override
    protected Result check(String accountNumber) {
        Result result = new Check_00().check(accountNumber);
        if (result.equals(Result.VALID)) {
            return result;
        }
        result = new Check_07().check(accountNumber);
        return result;
    }

}
