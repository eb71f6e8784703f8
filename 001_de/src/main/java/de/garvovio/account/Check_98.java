/*
 * Validates an account number with a weighted sum of indices 8 down to 2, using weights 3, 1 and 7
 * repeating. When that does not give VALID, it falls back to Check_32 on the unpadded input.
 */
package de.garvovio.account;

public class Check_98 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {3, 1, 7, 3, 1, 7, 3};

    protected Result check(String account) {
        // The length checks happen inside internalCheck; check passes the raw input straight on.
        Result retValue = internalCheck(account);
        if (!retValue.equals(Result.VALID)) {
            retValue = new Check_32().check(account);
        }
        return retValue;
    }

    protected Result internalCheck(String account) {
        if (account == null || account.length() > 10 || account.length() < 2) {
            return Result.INVALID;
        }
        account = addLeadingZeroes(account);
        int result = 0;
        int weightCounter = 0;
        for (int i = account.length() - 2; i >= 2; i--) {
            int weight;
            if (Character.isDigit(account.charAt(i))) {
                weight = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[weightCounter++];
            } else {
                return Result.INVALID;
            }
            result = result + weight;
        }
        String tmp = String.valueOf(result);
        // The expected check digit is 10 minus the sum's last digit, or 0 when that digit is 0.
        // E.g. sum 53 expects 7.
        int modulo = Integer.parseInt(tmp.substring(tmp.length() - 1));
        int checkDigit = Integer.parseInt(account.substring(account.length() - 1));
        if (modulo == 0 && checkDigit == modulo) {
            return Result.VALID;
        } else if (checkDigit == 10 - modulo) {
            return Result.VALID;
        } else {
            return Result.INVALID;
        }
    }
}
