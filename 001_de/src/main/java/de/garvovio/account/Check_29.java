/*
 * Validates an account number by mapping digits, from the second-to-last leftwards, through four
 * cycling substitution rows. The last digit must complete the sum to a multiple of ten. Unlike
 * Check_27, every length goes through the table, with no hand-off to another check.
 */
package de.garvovio.account;

public class Check_29 extends AccountCheckAlgorithm {

    private static int[][] MAPPING = { {0,1,5,9,3,7,4,8,2,6},
            {0,1,7,6,9,8,3,2,5,4},
            {0,1,8,4,6,2,9,5,7,3},
            {0,1,2,3,4,5,6,7,8,9}};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        try {
            // The parsed value is discarded; only a parse failure matters, which rejects
            // non-numeric input early.
            Long.parseLong(accountnumber);
        } catch(Exception ex) {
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
            sum += MAPPING[counter][i];
            counter++;
            if(counter > 3) {
                counter = 0;
            }
            position--;
        }

        // The last decimal digit of the non-negative sum equals sum % 10.
        String str = String.valueOf(sum);
        int check = Integer.parseInt(str.substring(str.length()-1));
        int checkcode = Integer.parseInt(accountnumber.substring(accountnumber.length()-1));
        if(check == 0 && checkcode == 0) {
            return Result.VALID;
        }
        // E.g. a sum of 37 ends in 7 and needs a check digit of 3.
        if(checkcode == 10-check) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
