package de.garvovio.account;

/**
 * 17 - Besonderheiten bei dem; Gewichtung 1 2 1 2 1 2.
 */
public class Check_17 extends AccountCheckAlgorithm {
  
  /** Weight array. */
  private static int[] WEIGHT = { 1, 2, 1, 2, 1, 2 };

  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    if (accPID == null || accPID.length() > 10 || accPID.length() < 2)
      return Result.INVALID;
    /*  Für die Prüfung sind unabhängig von der Kontonummer mindestens 2 Stellen notwendig.
     *  Multipliziere die ersten 6 Stellen der Kontonumer von vorn beginnend mit den Faktoren
     *  1 2 1 2 1 2. (Dabei werden z. B. führende Nullen bei ungefüllten Kontonummern ebenfalls
     *  multipliziert). Wenn sich bei der Multiplikation
     *  Produkte von 10 und mehr erraben, so addiere die Werte der einzelnen Stellen (z. B.
     *  12 = 1 + 2). Addiere diese Produkte. Subtrahiere 1 von der errechneten Summe. Ermittle
     *  den Rest von der Division der Summe durch 11.
     *  a) Wenn der Rest 0 ist, ist die Prüfziffer 0.
     *  b) Wenn der Rest größer 0 ist, ist die Prüfziffer 10 minus Rest. 
     */
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;
    
    // Weighs indices 1 to 6 left to right with 1 2 1 2 1 2; the check digit sits at index 7 and
    // indices 8, 9 are ignored.
    for (int i = 1; i <= (pid.length() - 4); i++) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      int temp = Integer.parseInt(String.valueOf(pid.charAt(i))) * WEIGHT[x];
      /*  Für die zweite, vierte und die sechste Stelle gilt:
       *  Ergibt sich bei der Multiplikation der Faktoren
       *  mit 2 ein Wert größer als 9, so addiere die
       *  Ziffern des Wertes.
       */
      if (temp > 9 && (i == 2 || i == 4 || i == 6)) {
        temp = Integer.parseInt(String.valueOf(temp).substring(0, 1)) + Integer.parseInt(String.valueOf(temp).substring(1));
      }
      sum += temp;
      
      x++;
    }
    
    // One is subtracted before the remainder. Example digits 123456: 1+4+3+8+5+3=24, 23 mod 11 =
    // 1, check digit 9.
    sum = sum - 1;
    int lastDigit = Integer.parseInt(String.valueOf(pid.charAt(7)));
    
    int mod = sum % 11;
    // Check digit is 10 minus remainder, so remainder 10 needs check digit 0.
    if (mod > 0 && lastDigit == 10 - mod)
      return Result.VALID;
    else if (mod == 0 && lastDigit == 0)
      return Result.VALID;
    
    return Result.INVALID;
  }
}
