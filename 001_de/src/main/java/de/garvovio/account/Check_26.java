/*
 * Validates an account number after moving two leading zeros to the end. The seven digits at
 * indices 6 down to 0 are then weighted 2, 3, 4, 5, 6, 7, 2 and the sum is reduced modulo 11. The
 * digit at index 7 is compared with 11 minus the remainder.
 */
package de.garvovio.account;

public class Check_26 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2,3,4,5,6,7,2};

    /**
     * Needs at least two characters, which check ensures with its length test before padding; e.g.
     * "0012345678" becomes "1234567800".
     */
    private String moveZeroes(String value) {
        if(value.charAt(0)== '0' && value.charAt(1)=='0') {
            return value.substring(2)+"00";
        }
        return value;
    }

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);
        accountnumber = moveZeroes(accountnumber);

        int position = accountnumber.length() - 4;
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
        int checkcode = Integer.parseInt(String.valueOf(accountnumber.charAt(7)));
        int previousCode = Integer.parseInt(String.valueOf(accountnumber.charAt(6)));
        int check = sum % 11;

        // For "1234567800" the sum is 106 and the remainder 7, so index 7 must be 4; it is 8,
        // hence INVALID. For remainder 1 the check digit must repeat the digit at index 6.
        if(check != 1 && checkcode == 11 - check) {
            return Result.VALID;
        } else if((check == 0) && checkcode == 0) {
            return Result.VALID;
        } else if((check == 1) && checkcode == previousCode) {
            return Result.VALID;
        }
        return Result.INVALID;
    }
}
