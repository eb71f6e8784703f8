package de.garvovio.account;

/**
 * 14 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 0 0 0.
 */
public class Check_14 extends AccountCheckAlgorithm {

  /** The weight array. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 0, 0, 0 };
  
  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    if (accPID == null || accPID.length() > 10 || accPID.length() < 2)
      return Result.INVALID;
    /*  Für die Prüfung sind unabhängig von der Kontonummer mindestens 2 Stellen notwendig.
     *  Multipliziere die letzte Ziffer der Kontonummer mit dem Faktor 2. Multipliziere die
     *  vorletzte Stelle mit 3 und die drittletzte mit 4. Wiederhole die Multiplikation mit
     *  den Faktoren 5, 6, 7. Übertrage die Produkte der 3 letzten Stellen. Multipliziere die
     *  3 ersten Stellen der Kontonummer mit den Faktoren 0, 0 und 0. Addiere die errechneten
     *  Produkte. Ermittle den Rest von der Division der Summe durch 11.
     *  a) Wenn der Rest 0 ist, ist die Prüfziffer 0.
     *  b) Wenn der Rest ungleich 1 ist, ist die Prüfziffer 11 minus Rest.
     *  c) Wenn der Rest 1 ist, so kann durch diese Kontonummer keine gültige Prüfziffer
     *     gebildet werden. Diese Kontonummer ist ungültig; ein fester Kontenrahmen kann diesen
     *     Fall nicht verkraften, da sonst Prüfziffer 10 zu bilden wäre.
     */
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;
    
    // The leftmost three of the nine weighted digits have weight 0, so only indices 3 to 8 affect
    // the sum.
    for (int i = pid.length() - 2; i >= 0; i--) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      sum += (Integer.parseInt(String.valueOf(pid.charAt(i))) * WEIGHT[x]);
      
      x++;
    }

    int lastDigit = Integer.parseInt(pid.substring(pid.length() - 1));
    int mod = sum % 11;
    // Remainder 0 needs check digit 0 and remainder 1 is never valid; otherwise check digit is 11
    // minus remainder.
    if (mod == 0 && lastDigit == 0)
      return Result.VALID;
    else if (mod != 1) {
      if (lastDigit == 11 - mod)
        return Result.VALID;
    }
    
    return Result.INVALID;
  }
}
