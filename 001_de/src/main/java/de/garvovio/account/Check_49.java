/*
 * Accepts an account number that passes Check_00; when Check_00 answers INVALID or UNKNOWN,
 * Check_01's result is returned instead.
 */
package de.garvovio.account;

public class Check_49 extends AccountCheckAlgorithm {

    @Override
    protected Result check(String accountnumber) {
        Check_00 check00 = new Check_00();
        Result result = check00.check(accountnumber);
        if(Result.INVALID.equals(result) || Result.UNKNOWN.equals(result)) {
            // kann durch check01 behoben worden sein
            Check_01 check01 = new Check_01();
            return check01.check(accountnumber);
        }
        return result;
    }
}
