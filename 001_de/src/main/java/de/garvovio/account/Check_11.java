package de.garvovio.account;

/**
 * 11 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 8 9 10.
 */
public class Check_11 extends AccountCheckAlgorithm {

  /** The weight array. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 8, 9, 10 };

  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    if (accPID == null || accPID.length() > 10 || accPID.length() < 2)
      return Result.INVALID;
    /*   Für die Prüfung sind unabhängig von der Kontonummer mindestens 2 Stellen notwendig.
     *   Multipliziere die letzte Ziffer der Kontonummer mit dem Faktor 2. Multipliziere die vorletzte
     *   Ziffer mit 3 und die drittletzte Stelle mit 4. Wiederhole die Multiplikation der Kontonummer
     *   mit den der fortlaufenden Faktoren 5,6,7,8,9 bis die 9-te und 10-te Stelle von rechts erreicht
     *   ist. Addiere die Produkte. Ermittle den Rest von der Division der Summe durch 11.
     *   a) Wenn der Rest 0 ist, ist die Prüfziffer 0.
     *   b) Wenn der Rest 1 ist, ist die Prüfziffer 9. 
     *   c) sonst ist die Prüfziffer 11 minus Rest.
     */

    String pid = this.addLeadingZeroes(accPID);

    int sum = 0;
    int x = 0;

    for (int i = pid.length() - 2; i >= 0; i--) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      // The weight 10 applies to the ninth digit from the right, so all nine digits before the
      // check digit count.
      sum += (Integer.parseInt(String.valueOf(pid.charAt(i))) * WEIGHT[x]);

      x++;
    }

    int lastDigit = Integer.parseInt(String.valueOf(pid.charAt(9)));
    int mod = sum % 11;
    // Remainder 0 gives 11 here and never matches; it and remainder 1 are handled below.
    if (mod != 1 && lastDigit == 11 - mod) {
      return Result.VALID;
    }
    if (mod == 0 && lastDigit == 0) {
      return Result.VALID;
    }
    // Remainder 1 maps to check digit 9 instead of being rejected.
    if (mod == 1 && lastDigit == 9) {
      return Result.VALID;
    }

    return Result.INVALID;
  }
}
