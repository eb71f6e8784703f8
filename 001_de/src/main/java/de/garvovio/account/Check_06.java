package de.garvovio.account;

/**
 * 06 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 2 3 4.
 */
public class Check_06 extends AccountCheckAlgorithm {

  /** The weight array. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 2, 3, 4 };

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
     *  und die drittletzte Ziffer mit 4 (bezogen auf vorangestellte Nullen). Wiederhole die Multiplikation der
     *  Kontonummer mit den Faktoren 5,6,7,2,3,4,5,6,7 und fahre mit den Faktoren 2,3,4 wieder von vorn fort, bis die
     *  Anzahl der Stellen der Kontonummer erreicht ist. Addiere die Produkte. Ermittle den Rest von der Division der
     *  Summe durch 11. 
     *  a) Wenn der Rest 1 ist, so ist die Prüfziffer 0.
     *  b) Wenn der Rest ungleich 0 oder 1 ist, berechne die Prüfziffer, indem Du den Rest von 11 abziehst.
     *  c) Ist der Rest 0, so ist die Prüfziffer ebenfalls 0. 
     */
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;
    
    // Weights 2..7 then 2, 3, 4 are applied from the digit before the check digit leftwards.
    for (int i = pid.length() - 2; i >= 0; i--) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      sum += (Integer.parseInt(String.valueOf(pid.charAt(i))) * this.getWeight()[x]);
      
      x++;
    }
  
    int lastDigit = Integer.parseInt(String.valueOf(pid.charAt(9)));
    int mod = sum % 11;
    /*   Wenn die Prüfziffer = 0 gesetzt wurde und der Rest 1 ist, ist die Kontonummer ebenfalls
     *   richtig, da ungültige Konten durch die Prüfziffer 0 gekennzeichnet sind.
     */
    if (mod != 1 && lastDigit == 11 - mod)
      return Result.VALID;
    if (mod == 0 && lastDigit == 0)
      return Result.VALID;
    // Unlike method 02, remainder 1 is accepted with check digit 0. Example 35: 3*2=6, remainder
    // 6, check digit 5.
    if (mod == 1 && lastDigit == 0)
      return Result.VALID;
    
    return Result.INVALID;
  }
}
