package de.garvovio.account;

/**
 * 01 - Modulo 10 / Gewichtung: 3 7 1 3 7 1 3 7 1.
 */
public class Check_01 extends AccountCheckAlgorithm {

  /** Weight array. */
  private static int[] WEIGHT = {3, 7, 1, 3, 7, 1, 3, 7, 1};
  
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
     *  Multipliziere die letzte Stelle der Kontonummer mit dem Faktor 3. Multipliziere die
     *  vorletzte Stelle mit 7 und die drittletzte mit 1. Wiederhole diese Schritte mit den
     *  nächsten 3 Stellen, bis Du die Stellennummer 9 erreicht hast. Addiere diese Produkte.
     *  Ermittle die Quersumme von der letzten Ziffer der Summe. Subtrahiere sie von 10. Die
     *  ermittelte Ziffer ist die Kontrollziffer. 
     */
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;
    
    // Weights 3, 7, 1 run from the digit before the check digit leftwards; products are summed
    // without digit sums.
    for (int i = pid.length() - 2; i >= 0; i--) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      sum += (Integer.parseInt(String.valueOf(pid.charAt(i))) * this.getWeight()[x]);
      
      x++;
    }
    
    String temp = String.valueOf(sum);
    temp = temp.substring(temp.length() - 1);
    
    int lastDigit = Integer.parseInt(temp);
    int checkSum = Integer.parseInt(pid.substring(pid.length() - 1));
    /*   Wenn die Quersumme X0 ist, muss die Prüfziffer 0 sein. Wenn die Quersumme nicht zu 10, sondern
     *   zur Zahl 20, 30, 40, 50, ... ergänzt wurde, dann wird bei den meisten älteren Programmen ebenso
     *   die Null als Prüfziffer verarbeitet, auch wenn diese Ergänzung nicht richtig ist. 
     */
    if (lastDigit == 0 && checkSum == lastDigit)
      return Result.VALID;
    
    else if (checkSum == 10 - lastDigit)
      return Result.VALID;
    
    return Result.INVALID;
  }
}
