/*
 * Returns UNKNOWN for padded numbers that start with 0, start with 48 or have a 1 at index 4. All
 * others go to Check_00 with the alternating weights 2 and 1 supplied by getWeight.
 */
package de.garvovio.account;

public class Check_45 extends Check_00 {

    private static int[] WEIGHT = {2,1,2,1,2,1,2,1,2};

    @Override
    protected int[] getWeight() {
        return WEIGHT;
    }

    @Override
    protected Result check(String accountnumber) {
        accountnumber = addLeadingZeroes(accountnumber);
        if(accountnumber.charAt(0) == '0') {
            return Result.UNKNOWN;
        }
        if(accountnumber.charAt(4) == '1') {
            return Result.UNKNOWN;
        }
        if(accountnumber.charAt(0) == '4' && accountnumber.charAt(1) == '8') {
            return Result.UNKNOWN;
        }
        return super.check(accountnumber);
    }

}
