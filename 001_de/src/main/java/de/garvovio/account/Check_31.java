/*
 * Validates an account number whose last digit equals the weighted digit sum modulo 11. The digits
 * at indices 8 down to 0 are weighted 9 down to 1, so each digit's weight is its index plus one.
 */
package de.garvovio.account;

public class Check_31 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {9,8,7,6,5,4,3,2,1};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = accountnumber.length() - 2;
        int sum = 0;
        int counter = 0;
        while (position >= 0) {
            char check = accountnumber.charAt(position);
            if (!Character.isDigit(check)) {
                return Result.INVALID;
            }
            int i = Integer.parseInt(String.valueOf(accountnumber.charAt(position)));
            int multi = i * WEIGHT[counter];
            sum += multi;
            counter++;
            position--;
        }
        int checkcode = Integer.parseInt(String.valueOf(accountnumber.charAt(9)));
        int check = sum % 11;

        // The remainder itself is the check digit, and a remainder of 10 is always rejected; e.g.
        // a sum of 47 leaves 3, so the last digit must be 3.
        if(check != 10 && checkcode == check) {
            return Result.VALID;
        }
        return Result.INVALID;
    }
}
