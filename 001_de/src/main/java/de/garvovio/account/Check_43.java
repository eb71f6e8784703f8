/*
 * Validates an account number whose last digit completes a weighted sum to a multiple of ten, with
 * the digits at indices 8 down to 0 weighted 1 up to 9.
 */
package de.garvovio.account;

public class Check_43 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {1,2,3,4,5,6,7,8,9};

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
        int check = sum % 10;
        if(check == 10 && checkcode == 0) {
            return Result.VALID;
        }
        // E.g. a sum of 43 leaves 3, so the check digit must be 7; a remainder of 0 needs 0, which
        // the next branch handles since 10 is not a digit.
        if(checkcode == 10-check) {
            return Result.VALID;
        }
        if(check == 0 && checkcode == 0) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
