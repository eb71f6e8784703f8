/*
 * Validates an account number using only the six digits at indices 8 down to 3, weighted 2 to 7,
 * so indices 0 to 2 never enter the sum. The check digit at index 9 is 11 minus the sum modulo 11.
 */
package de.garvovio.account;

public class Check_32 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2,3,4,5,6,7};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = accountnumber.length() - 2;
        int sum = 0;
        int counter = 0;
        // Stopping at index 3 keeps the counter within the six weights.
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
        int checkcode = Integer.parseInt(String.valueOf(accountnumber.charAt(9)));
        int check = sum % 11;

        // Remainders 0 and 1 both require 0, since 11 and 10 are not digits; e.g. remainder 4
        // needs 7.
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
