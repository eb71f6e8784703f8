/*
 * Routes a number to other checks by its numeric value: 9300000000 to 9399999999 give UNKNOWN,
 * 9700000000 to 9799999999 use Check_29 alone, and all others use Check_28 with Check_29 as
 * fallback. The raw input is parsed, so only ten-digit input can fall in either range.
 */
package de.garvovio.account;

public class Check_69 extends AccountCheckAlgorithm {

    @Override
    protected Result check(String accountNumber) {
        if (accountNumber != null && accountNumber.length() <= 10 && accountNumber.length() >= 2) {
            long longAccount = 0;
            try {
                longAccount = Long.parseLong(accountNumber);
            } catch (Exception e) {
                return Result.INVALID;
            }

            if (longAccount >= 9300000000L && longAccount <= 9399999999L) {
                return Result.UNKNOWN;
            }
            if (longAccount >= 9700000000L && longAccount <= 9799999999L) {
                return (new Check_29()).check(accountNumber);
            }
            // A non-VALID result from Check_28, including UNKNOWN, is replaced by whatever
            // Check_29 returns.
            Result result = (new Check_28()).check(accountNumber);
            if (!Result.VALID.equals(result)) {
                return (new Check_29()).check(accountNumber);
            }
            return result;

        } else {
            return Result.INVALID;
        }
    }
}
