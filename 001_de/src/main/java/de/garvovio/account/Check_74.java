/*
 * Validates a number by a weighted cross-sum over positions 8 down to 0 of the padded number,
 * checked against position 9. When the plain modulo-10 rule fails, six-digit numbers also get a
 * rule that brings the last sum digit up to 5 or 15. Any number still not valid is decided by
 * Check_04 on its zero-stripped form.
 */
package de.garvovio.account;

public class Check_74 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2};

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            accountNumber = addLeadingZeroes(accountNumber);
            int n = accountNumber.length() - 2;
            int i = 0;
            int sum = 0;
            for (; n >= 0; n--) {
                int checkDigit;
                if (!Character.isDigit(accountNumber.charAt(n))) {
                    return Result.INVALID;
                }
                checkDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(n))) * Check_74.WEIGHT[i];
                if (checkDigit > 9) {
                    checkDigit = Integer.parseInt(String.valueOf(checkDigit).substring(0, 1)) +
                            Integer.parseInt(String.valueOf(checkDigit).substring(1));
                }
                sum += checkDigit;
                i++;
            }
            // sum now holds only its last digit, which the later rules also use.
            sum = Integer.parseInt(String.valueOf(sum).substring(String.valueOf(sum).length() - 1));
            int expectedCheckDigit = Integer.parseInt(String.valueOf(accountNumber.charAt(9)));
            if (sum == 0 && expectedCheckDigit == sum) {
                return Result.VALID;
            }
            if (expectedCheckDigit == 10 - sum) {
                return Result.VALID;
            }
            String tmpAccount = removeLeadingZeroes(accountNumber);
            // Example: a last digit of 7 needs 15 - 7 = 8, a last digit of 3 needs 5 - 3 = 2, and
            // 5 needs 0.
            if (tmpAccount.length() == 6) {
                if (sum > 5) {
                    if (expectedCheckDigit == 15 - sum) {
                        return Result.VALID;
                    }
                } else {
                    if (expectedCheckDigit == 5 - sum) {
                        return Result.VALID;
                    }
                }
            }
            // Whatever Check_04 returns becomes the result, including for six-digit numbers that
            // fail the rule above.
            return (new Check_04()).check(tmpAccount);
        } else {
            return Result.INVALID;
        }
    }

}
