/*
 * Runs Check_00 and falls back to Check_21 only when Check_00 returns INVALID; both checkers are
 * held as fields and reused on every call.
 */
package de.garvovio.account;

public class Check_E3 extends AccountCheckAlgorithm {

    private Check_00 check00 = new Check_00();
    private Check_21 check21 = new Check_21();

    @Override
    protected Result check(String accountNumber) {
        Result result = check00.check(accountNumber);

        if (Result.INVALID.equals(result)) {
            return check21.check(accountNumber);
        }
        
        return result;
    }

}
