/*
 * Validates an account number by weighting the digits at indices 8 down to 0 with 2 to 10 and
 * comparing the sum modulo 11 directly with the last digit.
 */
package de.garvovio.account;

public class Check_35 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2,3,4,5,6,7,8,9,10};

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
        int checkz = Integer.parseInt(String.valueOf(accountnumber.charAt(8)));
        int checkcode = Integer.parseInt(String.valueOf(accountnumber.charAt(9)));
        int check = sum % 11;
        // A remainder of 10 has no single digit, so the last two digits must then be equal; e.g. a
        // number ending in 33 passes when the remainder is 10.
        if(check == 10 && checkz == checkcode) {
            return Result.VALID;
        }
        // Otherwise the last digit must equal the remainder; e.g. a sum of 58 leaves 3 and needs
        // 3.
        if(check == checkcode) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
