/*
 * Validates an account number by a weighted cross-sum modulo 10, where the digit at position 7 of
 * the zero-padded number must bring the sum up to a multiple of ten. Both public entry points
 * reject null input, lengths outside 2 to 10, and a padded number that does not start with '0'
 * before calling internalCheck. checkFirstPartOnly stops after that single pass. check retries
 * once on a copy shifted two places left when the first pass fails and the number begins with
 * "00".
 */
package de.garvovio.account;

public class Check_63 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1};

    public Result checkFirstPartOnly(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            if (accountNumber.charAt(0) != '0') {
                return Result.INVALID;
            }
            return internalCheck(accountNumber);
        }
        return Result.INVALID;
    }

    @Override
    protected Result check(String accountNumber) {

        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            if (accountNumber.charAt(0) != '0') {
                return Result.INVALID;
            }
            Result result = internalCheck(accountNumber);
            // retry with the number shifted two places to the left
            if (!result.equals(Result.VALID) && accountNumber.startsWith("00")) {
                // Dropping the first two characters and appending "00" keeps the length, so for a
                // ten-character number the digits from positions 2..9 are read at positions 0..7
                // by internalCheck.
                return internalCheck(accountNumber.substring(2, accountNumber.length()) + "00");
            }
            return result;
        } else {
            return Result.INVALID;
        }
    }

    private Result internalCheck(String accountNumber) {
        // For ten characters n starts at 6, so positions 6 down to 1 take weights 2,1,2,1,2,1;
        // position 0 and positions 8 and 9 never enter the sum.
        int n = accountNumber.length()-4;
        int i = 0;
        int sum = 0;
        for (; n >= 1; n--) {
            int checkDigit;
            if (!Character.isDigit(accountNumber.charAt(n))) {
                return Result.INVALID;
            }
            checkDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_63.WEIGHT[i];
            if (checkDigit > 9) {
                // A two-digit product is replaced by its digit sum, e.g. 6*2 = 12 becomes 3.
                checkDigit = Integer.parseInt(String.valueOf(checkDigit).substring(0, 1)) +
                        Integer.parseInt(String.valueOf(checkDigit).substring(1));
            }
            sum += checkDigit;
            i++;
        }
        // Only the last decimal digit of the sum is kept. Example: 0123456 gives 12->3, 5, 8, 3,
        // 4, 1, sum 24, kept 4, so position 7 must be 6.
        sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
        int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(7)));
        // A kept digit of 0 needs check digit 0, since 10 - 0 can never equal a single digit.
        if (sum == 0 && expectedCheckDigit == sum) {
            return Result.VALID;
        }
        if (expectedCheckDigit == 10 - sum) {
            return Result.VALID;
        }
        return Result.INVALID;
    }

}
