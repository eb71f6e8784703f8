/*
 * Accepts an account number if Check_00, Check_04 or Check_07 accepts it, trying them in that
 * order; when neither of the first two returns VALID, Check_07's result is returned unchanged.
 */
package de.garvovio.account;

public class Check_C8 extends AccountCheckAlgorithm {

    @Override
    protected Result check(String accountNumber) {
        Result result = new Check_00().check(accountNumber);
        if (result.equals(Result.VALID)) {
            return result;
        }
        result = new Check_04().check(accountNumber);
        if (result.equals(Result.VALID)) {
            return result;
        }
        result = new Check_07().check(accountNumber);
        return result;
    }

}
