/*
 * Validates an account number from left to right over indices 0 to 8 with weights 2, 0, 0, 0, 0,
 * 1, 2, 1, 2, so indices 1 to 4 contribute nothing. The last digit must complete the sum's last
 * decimal digit to ten, or be 0 when that digit is 0.
 */
package de.garvovio.account;

public class Check_30 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2,0,0,0,0,1,2,1,2};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = 0;
        int counter = 0;
        int sum = 0;
        while (position <= accountnumber.length() - 2) {
            char check = accountnumber.charAt(position);
            if (!Character.isDigit(check)) {
                return Result.INVALID;
            }
            int i = Integer.parseInt(String.valueOf(accountnumber.charAt(position)));
            int multi = i * WEIGHT[counter];
            sum += multi;
            counter++;
            position++;
        }

        // Taking the last character of the decimal string gives sum % 10.
        String str = String.valueOf(sum);
        int check = Integer.parseInt(str.substring(str.length()-1));
        int checkcode = Integer.parseInt(accountnumber.substring(accountnumber.length()-1));
        if(check == 0 && checkcode == check) {
            return Result.VALID;
        }
        // E.g. a sum of 14 ends in 4 and needs 6.
        if(checkcode == 10-check) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
