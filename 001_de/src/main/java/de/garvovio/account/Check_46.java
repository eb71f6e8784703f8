/*
 * Validates an account number from the five digits at indices 6 down to 2, weighted 2 to 6, with
 * the check digit at index 7 and indices 0, 1, 8 and 9 unused. This check overrides the inherited
 * one; only the length rule and padding are shared.
 */
package de.garvovio.account;

public class Check_46 extends Check_06 {

    private static int[] WEIGHT = {2,3,4,5,6};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = accountnumber.length() - 4;
        int counter = 0;
        int sum = 0;
        while (position >= 2) {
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
        int checkcode = Integer.parseInt(String.valueOf(accountnumber.charAt(7)));
        int check = sum % 11;
        // The check digit is 11 minus the sum modulo 11, and 0 when the remainder is 1; e.g. a sum
        // of 40 leaves 7 and needs 4.
        if(check != 1 && checkcode == 11 - check) {
            return Result.VALID;
        } else if((check == 1) && checkcode == 0) {
            return Result.VALID;
        }
        return Result.INVALID;
    }
}
