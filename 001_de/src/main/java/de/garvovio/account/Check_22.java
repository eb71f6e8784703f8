/*
 * Validates an account number whose last digit is a check digit. The digits from the
 * second-to-last back to the first are weighted alternately 3 and 1, and each product above 9
 * keeps only its units digit. The check digit must complete the sum to a multiple of ten.
 */
package de.garvovio.account;

public class Check_22 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {3,1,3,1,3,1,3,1,3};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = accountnumber.length() - 2;
        int counter = 0;
        int sum = 0;
        while (position >= 0) {
            char check = accountnumber.charAt(position);
            if (!Character.isDigit(check)) {
                return Result.INVALID;
            }
            int i = Integer.parseInt(String.valueOf(accountnumber.charAt(position)));
            int multi = i * WEIGHT[counter];
            // Products reach at most 27, so dropping the first character keeps the units digit;
            // e.g. 9 times 3 gives 27 and adds 7.
            if (multi > 9) {
                multi = Integer.parseInt(String.valueOf(multi).substring(1));
            }
            sum += multi;
            counter++;
            position--;
        }
        int check = sum % 10;
        // Index 9 is read as the last digit, so this relies on the padded number having ten
        // characters.
        int checkCode = Integer.parseInt(String.valueOf(accountnumber.charAt(9)));
        if(check == 0 && checkCode == check) {
            return Result.VALID;
        }
        // E.g. a sum of 43 leaves 3, so the check digit must be 7.
        if(checkCode == (10 - check)) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
