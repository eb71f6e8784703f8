/*
 * Validates an account number by weighting its digits from the left with weights cycling 1, 2, 3,
 * after skipping leading zeros and some leading digits. Each weighted digit plus its weight is
 * reduced modulo 11 when it exceeds 9. The last decimal digit of the total must equal the final
 * digit.
 */
package de.garvovio.account;

public class Check_24 extends AccountCheckAlgorithm {

    private static int[] WEIGHT = {1,2,3,1,2,3,1,2,3};

    @Override
    protected Result check(String accountnumber) {
        if(accountnumber == null || accountnumber.length() > 10 || accountnumber.length() < 2) {
            return Result.INVALID;
        }
        accountnumber = addLeadingZeroes(accountnumber);

        int position = 0;
        int couter = 0;
        long sum = 0;
        boolean skipZeros = true; // leading zeros and certain leading digits are not weighted
        while (position <= accountnumber.length() - 2) {
            char check = accountnumber.charAt(position);
            if (!Character.isDigit(check)) {
                return Result.INVALID;
            }
            int i = Integer.parseInt(String.valueOf(accountnumber.charAt(position)));
            // Leading zeros and a first digit of 3, 4, 5, 6 or 9 are passed over while no digit
            // has been weighted yet; && binds tighter than ||, so the zero test needs no position
            // condition.
            if(i == 0 && skipZeros || (i == 3 || i == 4 || i == 5 || i == 6 || i == 9)&& position == 0 && skipZeros) {
                position++;
                continue;
            }
            // When the first digit is 9, positions 1 and 2 are skipped as well, so weighting then
            // starts no earlier than index 3.
            if(skipZeros && position == 1 && Integer.parseInt(String.valueOf(accountnumber.charAt(0))) == 9) {
                position++;
                continue;
            }
            if(skipZeros && position == 2 && Integer.parseInt(String.valueOf(accountnumber.charAt(0))) == 9) {
                position++;
                continue;
            }
            // The first weighted digit ends skipping, so later zeros count and the weights start
            // at the first element of WEIGHT.
            skipZeros = false;
            int weight = WEIGHT[couter];
            int mod = weight;
            // E.g. digit 7 with weight 2 gives 7*2+2 = 16, which adds 16 % 11 = 5.
            long multi = i * weight + mod;
            if (multi > 9) {
                sum += multi % 11;
            } else {
                sum += multi;
            }
            couter++;
            position++;
        }

        String sums = String.valueOf(sum);
        int lastDigit = Integer.parseInt(sums.substring(sums.length() - 1));
        int checksum = Integer.parseInt(accountnumber.substring(accountnumber.length()-1));
        if(checksum == lastDigit) {
            return Result.VALID;
        }
        return Result.INVALID;
    }
}
