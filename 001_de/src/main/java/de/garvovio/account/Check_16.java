package de.garvovio.account;

/**
 * 16 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 2 3 4; Ergänzung zur Methode 06.
 */
public class Check_16 extends AccountCheckAlgorithm {
  
  /** The weight array. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 2, 3, 4 };

  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    if (accPID == null || accPID.length() > 10 || accPID.length() < 2)
      return Result.INVALID;
    /*  Für die Prüfung sind unabhängig von der Kontonummer mindestens 2 Stellen notwendig.
     *  Multipliziere die letzte Ziffer der Kontonummer (bezogen auf vorangestellte Nullen) 
     *  mit dem Faktor 2. Multipliziere die vorletzte Ziffer mit 3 und die drittletzte Stelle
     *  mit 4. Wiederhole die Multiplikation der Kontonummer mit den Faktoren 5,6,7 und fahre
     *  mit den Faktoren 2,3,4,5,6,7 fort bis die Anzahl der Stellen der Kontonummer erreicht
     *  ist. Addiere die Produkte. Ermittle den Rest von der Division der Summe durch 11.
     *  a) Wenn der Rest 0 ist, so ist die Prüfziffer 0.
     *  b) Wenn der Rest 1 ist, muss die Prüfziffer gleich der vorletzten Stelle sein.
     *  c) Wenn der Rest ungleich 0 oder 1 ist, dann ist die Prüfziffer 11 minus Rest.
     */
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;
    
    for (int i = pid.length() - 2; i >= 0; i--) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      sum += (Integer.parseInt(String.valueOf(pid.charAt(i))) * WEIGHT[x]);
      
      x++;
    }
    
    // The check digit is at index 9; the digit before it is needed for remainder 1.
    int lastDigit = Integer.parseInt(String.valueOf(pid.charAt(9)));
    int checkSum = Integer.parseInt(String.valueOf(pid.charAt(8)));
    int mod = sum % 11;
    
    // Remainder 0 gives 11 here and cannot match; it is covered by the next test.
    if (mod != 1 && lastDigit == 11 - mod)
      return Result.VALID;
    if (mod == 0 && lastDigit == 0)
      return Result.VALID;
    // Remainder 1 is valid only when the check digit repeats the digit before it.
    if (mod == 1 && lastDigit == checkSum)
      return Result.VALID;
    
    return Result.INVALID;
  }
}
