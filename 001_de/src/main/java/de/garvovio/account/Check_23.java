/*
 * Validates an account number whose check digit sits at index 6. The six digits at indices 5 down
 * to 0 are weighted 2 to 7, and the sum is reduced modulo 11. The check digit is 11 minus the
 * remainder, and the digits after index 6 take no part.
 */
package de.garvovio.account;

public class Check_23 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2,3,4,5,6,7};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = accountnumber.length() - 5;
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
        int checkcode = Integer.parseInt(String.valueOf(accountnumber.charAt(6)));
        int previousCode = Integer.parseInt(String.valueOf(accountnumber.charAt(5)));
        int check = sum % 11;

        // A remainder of 0 gives 11, which no digit matches, so the next branch accepts 0 instead;
        // e.g. a sum of 35 leaves 2 and needs 9.
        if(check != 1 && checkcode == 11 - check) {
            return Result.VALID;
        }
        if((check == 0) && checkcode == 0) {
            return Result.VALID;
        }
        // For remainder 1 the check digit must repeat the digit just before it, at index 5.
        if((check == 1) && checkcode == previousCode) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
