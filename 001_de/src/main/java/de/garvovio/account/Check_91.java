/*
 * Validates an account number whose check digit sits at index 6, trying four weight rows from
 * MAPPING until one gives VALID. Three attempts weight the six digits at indices 5 down to 0. The
 * third attempt weights all ten digits from index 9 down.
 */
package de.garvovio.account;

public class Check_91 extends AccountCheckAlgorithm {


    /**
     * Each row holds ten weights. In row 2 the zero falls on index 6, so the check digit itself
     * adds nothing to that sum. The other rows have only their first six entries read.
     */
    private static int[][] MAPPING = {{2, 3, 4, 5, 6, 7, 0, 0, 0, 0}, {7, 6, 5, 4, 3, 2, 0, 0, 0, 0},
                                      {2, 3, 4, 0, 5, 6, 7, 8, 9, 10}, {2, 4, 8, 5, 10, 9, 0, 0, 0, 0}};

    protected Result check(String account) {
        if (account == null || account.length() > 10 || account.length() < 2) {
            return Result.INVALID;
        }
        account = addLeadingZeroes(account);
        Result retValue = internalCheck(account, 5, 0);
        if (!retValue.equals(Result.VALID)) {
            retValue = internalCheck(account, 5, 1);
            if (!retValue.equals(Result.VALID)) {
                retValue = internalCheck(account, 1, 2);
                if (!retValue.equals(Result.VALID)) {
                    retValue = internalCheck(account, 5, 3);
                }
            }
        }
        return retValue;
    }

    private Result internalCheck(String account, int startPos, int mapPos) {
        if (account == null || account.length() > 10 || account.length() < 2) {
            return Result.INVALID;
        }
        account = addLeadingZeroes(account);
        int checkDigit = Integer.parseInt(String.valueOf(account.charAt(6)));
        int sum = 0;
        int weightCounter = 0;
        for (int i = account.length() - startPos; i >= 0; i--) {
            if (Character.isDigit(account.charAt(i))) {
                sum += Integer.parseInt(String.valueOf(account.charAt(i))) * MAPPING[mapPos][weightCounter++];
            } else {
                return Result.INVALID;
            }
        }
        // Remainder 1 expects 0, and otherwise the expected digit is 11 minus the remainder. E.g.
        // sum 30 leaves 8 and expects 3.
        int modulo = sum % 11;
        if (modulo == 1) {
            if (checkDigit == 0) {
                return Result.VALID;
            } else {
                return Result.INVALID;
            }
        } else if (modulo != 0 && checkDigit == 11 - modulo) {
            return Result.VALID;
        } else if (modulo == 0 && checkDigit == 0) {
            return Result.VALID;
        } else {
            return Result.INVALID;
        }
    }
}
