/*
 * Validates numbers of six, seven or nine significant digits by a cross-sum modulo 10 over a
 * five-digit block, with the digit right after the block as check digit. check picks the block
 * start from the zero-stripped length and leading digit, and internalCheck pads again and sums
 * from that start.
 */
package de.garvovio.account;

public class Check_75 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = removeLeadingZeroes(accountNumber);
            if (accountNumber.length() == 6) {
                return internalCheck(accountNumber, 4);
            }
            if (accountNumber.length() == 7) {
                return internalCheck(accountNumber, 4);
            }
            // The stripped nine-digit form starts at padded position 1, so a leading 9 here shifts
            // the block one place right.
            if (accountNumber.length() == 9 && accountNumber.charAt(0) == '9') {
                return internalCheck(accountNumber, 2);
            }
            if (accountNumber.length() == 9) {
                return internalCheck(accountNumber, 1);
            }
            else {
                // Lengths 8 and 10 and anything under 6 are rejected.
                return Result.INVALID;
            }
        } else {
            return Result.INVALID;
        }
    }

    protected Result internalCheck(String accountNumber, int start) {
        int checkDigit;
        int i = 0;
        int sum = 0;
        accountNumber = addLeadingZeroes(accountNumber);
        // end is set so each start covers five positions, 4..8, 2..6 or 1..5, matching weights
        // 2,1,2,1,2; the check digit then sits at 5 + start, that is 9, 7 or 6.
        int end = accountNumber.length()-2;
        if (start == 2) {
            end -= 2;
        }
        else if (start == 1) {
            end -= 3;
        }
        for (int n = start; n <= end; n++) {
            if (!Character.isDigit(accountNumber.charAt(n))) {
                return Result.INVALID;
            }
            checkDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_75.WEIGHT[i];
            if (checkDigit > 9) {
                checkDigit = Integer.parseInt(String.valueOf(checkDigit).substring(0, 1)) +
                        Integer.parseInt(String.valueOf(checkDigit).substring(1));
            }
            sum += checkDigit;
            i++;
        }
        // Example: 123455 pads to 0000123455; the digits 1,2,3,4,5 give 2,2,6,4,10->1, sum 15,
        // last digit 5, so position 9 must be 5.
        sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));

        int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(5 + start)));
        if (sum == 0 && expectedCheckDigit == sum) {
            return Result.VALID;
        }
        if (expectedCheckDigit == 10 - sum) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
