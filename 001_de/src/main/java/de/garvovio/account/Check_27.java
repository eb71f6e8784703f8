/*
 * Validates a ten-digit account number by mapping each digit through one of four substitution
 * rows, cycled from the second-to-last digit leftwards. The last digit must bring the sum to a
 * multiple of ten. Smaller values are handed to Check_00 instead.
 */
package de.garvovio.account;

public class Check_27 extends AccountCheckAlgorithm {

    /**
     * Rows are chosen in order 0 to 3 and then repeat; the last row maps each digit to itself.
     */
    private static int[][] MAPPING = { {0,1,5,9,3,7,4,8,2,6},
            {0,1,7,6,9,8,3,2,5,4},
            {0,1,8,4,6,2,9,5,7,3},
            {0,1,2,3,4,5,6,7,8,9}};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = removeLeadingZeroes(accountnumber);
        long accnoL = 0;
        try {
            // Parsing rejects any input that is not a number.
            accnoL = Long.parseLong(accountnumber);
        } catch(Exception ex) {
            return Result.INVALID;
        }
        // Values below 1000000000 have fewer than ten significant digits, so Check_00 decides for
        // them, working on the zero-stripped string.
        if(accnoL < 1000000000) {
            Check_00 check00 = new Check_00();
            return check00.check(accountnumber);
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
            // Subtracting 48, the character code of '0', gives the digit value; e.g. a 2 at index
            // 8 maps through row 0 to 5.
            int i = accountnumber.charAt(position) - 48;
            sum += MAPPING[counter][i];
            counter++;
            if(counter > 3) {
                counter = 0;
            }
            position--;
        }
        int check = sum % 10;
        int checkcode = accountnumber.charAt(accountnumber.length()-1) - 48;
        if(checkcode == 10-check || (check == 0 && checkcode == 0)) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
