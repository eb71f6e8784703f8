/*
 * Runs Check_00 with one of two weight sets, chosen by the digit at index 3 of the padded number.
 */
package de.garvovio.account;

public class Check_41 extends Check_00 {

    private static int[] WEIGHT = {2,1,2,1,2,1,2,1,2};
    private static int[] WEIGHT2= {2,1,2,1,2,1,0,0,0};

    private boolean method1 = true;

    @Override
    protected int[] getWeight() {
        if(method1) {
            return WEIGHT;
        }
        return WEIGHT2;
    }

    @Override
    protected Result check(String accountnumber) {
        accountnumber = addLeadingZeroes(accountnumber);
        // getWeight reads this field while super.check runs, so it must be set before the call.
        method1 = accountnumber.charAt(3) != '9';
        return super.check(accountnumber);
    }

}
