/*
 * Validates an account number whose check digit is at index 8, computed from the five digits at
 * indices 7 down to 3 weighted 2 to 6. The first three digits and the last digit are ignored.
 */
package de.garvovio.account;

public class Check_47 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2,3,4,5,6};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = accountnumber.length() - 3;
        int counter = 0;
        int sum = 0;
        // Five positions from 7 down to 3 match the five weights, so the counter stays in range.
        while (position >= 3) {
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
        int checkcode = Integer.parseInt(String.valueOf(accountnumber.charAt(8)));
        int check = sum % 11;

        // 11 minus the remainder is the check digit, and remainders 0 and 1 both call for 0; e.g.
        // a sum of 30 leaves 8 and needs 3.
        if(check != 1 && checkcode == 11 - check) {
            return Result.VALID;
        }
        if((check == 0) && checkcode == 0) {
            return Result.VALID;
        }
        if((check == 1) && checkcode == 0) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
