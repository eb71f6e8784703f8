/*
 * Validates an account number whose check digit is at index 7. The seven digits at indices 6 down
 * to 0 are weighted 2 to 8 and the sum is reduced modulo 11; indices 8 and 9 take no part.
 */
package de.garvovio.account;

public class Check_28 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2,3,4,5,6,7,8};

    /**
     * check reads weights only through this method, so a subclass that overrides it changes the
     * weighting without redefining check. The returned array is the shared static one.
     */
    protected int[] getWeight() {
        return WEIGHT;
    }

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = accountnumber.length() - 4;
        int sum = 0;
        int counter = 0;
        while (position >= 0) {
            char check = accountnumber.charAt(position);
            if (!Character.isDigit(check)) {
                return Result.INVALID;
            }
            int i = Integer.parseInt(String.valueOf(accountnumber.charAt(position)));
            int multi = i * getWeight()[counter];
            sum += multi;
            counter++;
            position--;
        }
        int checkcode = Integer.parseInt(String.valueOf(accountnumber.charAt(7)));
        int check = sum % 11;

        // The check digit is 11 minus the remainder; remainders 0 and 1 both demand 0, since 11
        // and 10 are not digits.
        if(check != 1 && checkcode == 11 - check) {
            return Result.VALID;
        } else if((check == 0) && checkcode == 0) {
            return Result.VALID;
        } else if((check == 1) && checkcode == 0) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
