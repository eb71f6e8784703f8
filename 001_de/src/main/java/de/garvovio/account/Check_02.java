package de.garvovio.account;

/**
 * 02 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 8 9 2.
 */
public class Check_02 extends AccountCheckAlgorithm {
  
  /** The weight array. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 8, 9, 2 };
  
  /**
   * Returns the weight array.
   *
   * @return the weight array
   */
  protected int[] getWeight() {
    return WEIGHT;
  }

  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    if (accPID == null || accPID.length() > 10 || accPID.length() < 2)
      return Result.INVALID;
    /*  Für die Prüfung sind unabhängig von der Kontonummer mindestens 2 Stellen notwendig.
     *  Multipliziere die letzte Ziffer der Kontonummer mit dem Faktor 2. Multipliziere die vorletzte Ziffer mit 3
     *  und die drittletzte Stelle mit 4. Wiederhole die Multiplikation der Kontonummer mit den Faktoren 5,6,7,8,9
     *  und fahre mit den Faktoren 2,3,4 wieder von vorn fort bis die Anzahl der Stellen erreicht ist. Addiere die
     *  Produkte. Ermittle den Rest von der Division der Summe durch 11. 
     *  a) Wenn der Rest 0 oder 1 ist, ist die Prüfziffer 0
     *  b) sonst Prüfziffer = 11 minus Rest
     */
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;
    
    for (int i = pid.length() - 2; i >= 0; i--) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      sum += (Integer.parseInt(String.valueOf(pid.charAt(i))) * this.getWeight()[x]);
      
      x++;
    }

    int lastDigit = Integer.parseInt(pid.substring(pid.length() - 1));
    
    int mod = sum % 11;
    /*   Wurde das Konto mit 0 versehen, so ist die Prüfziffer 0; sonst is die Prüfziffer 11 minus
     *   Rest. 
     */
    if (mod == 0 && lastDigit == 0)
      return Result.VALID;
    /*   Wenn der Rest 1 ist, so kann durch diese Kontonummer keine gültige Prüfziffer erzeugt werden.
     *   Diese Kontonummer ist ungültig; ein fester Kontenrahmen kann diesen Fall nicht verkraften, da
     *   sonst Prüfziffer 10 zu bilden wäre.
     */
    else if (mod != 1) {
      if (lastDigit == 11 - mod)
        return Result.VALID;
    }
    
    return Result.INVALID;
  }
}
