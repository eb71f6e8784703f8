package de.garvovio.account;

/**
 * 21 - Modulo 10 / Gewichtung: 2 1 2 1 2 1 2 1 2; Ergänzung zur Methode 00.
 */
public class Check_21 extends AccountCheckAlgorithm {
  
  /** Weight array. */
  private static int[] WEIGHT = { 2, 1, 2, 1, 2, 1, 2, 1, 2 };
  
  /**
   * The Main Method.
   * 
   * @param args the arguments
   */
  public static void main(String args[]) {
    // Prints the result for one fixed account number.
    Check_21 check = new Check_21();
    System.out.println(check.check("50223939").toString());
  }

  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    if (accPID == null || accPID.length() > 10 || accPID.length() < 2)
      return Result.INVALID;
    /*  Für die Prüfung sind unabhängig von der Kontonummer mindestens 2 Stellen notwendig.
     *  Rechne aus den ersten neun Stellen der Kontonummer unter Vorgabe der Gewichtungsfaktoren
     *  2, 1, 2, ... die Quersumme. Benötigst Du eine Kontonummer mit Prüfziffer, deren Anzahl der
     *  Stellen kleiner als 9 ist, so setze solange vor die Kontonummer eine Null, bis die Anzahl
     *  der Stellen der Kontonummer 9 erreicht (5760 führend 00 00 57 60). Bei einer Stückelung
     *  der einzelnen Produkte ist diese Ziffernfolge zu addieren (z. B. 16 = 1 + 6 = 7; 14 = 1 + 4 = 5).
     *  Bei der Ermittlung der Quersumme ist dann wieder nachträglich zu addieren. Jetzt ist diese
     *  errechnete Quersumme von der nächsthöheren Zahl, die auf 0 endet, abzuziehen. Das Ergebnis
     *  ist die Kontrollziffer.
     */
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;
    
    for (int i = pid.length() - 2; i >= 0; i--) {
      int temp = 0;
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      temp = Integer.parseInt(String.valueOf(pid.charAt(i))) * WEIGHT[x];
      // Products are at most 18, so splitting off the first character gives the digit sum.
      if (temp > 9) {
        temp = Integer.parseInt(String.valueOf(temp).substring(0, 1)) + Integer.parseInt(String.valueOf(temp).substring(1));
      }
      sum += temp;
      
      x++;
    }
    
    int quersumme = sum;
    /*  Ist eine neue Quersumme größer als 9 wird wieder weiter
     *  addiert.
     */
    while (quersumme > 9) {
      int temp = quersumme;
      quersumme = 0;
      while (temp != 0) {
        quersumme += temp % 10;
        temp = temp / 10;
      }
    }
    
    
    int lastDigit = Integer.parseInt(String.valueOf(pid.charAt(9)));
    /*   Wenn die Quersumme X0 ist, muss die Prüfziffer 0 sein. Wenn die Quersumme nicht zu 10, sondern
     *   zur Zahl 20, 30, 40, 50, ... ergänzt wurde, dann wird bei den meisten älteren Programmen ebenso
     *   die Null als Prüfziffer verarbeitet, auch wenn diese Ergänzung nicht richtig ist.
     */
    if (quersumme == 0 && lastDigit == quersumme)
      return Result.VALID;
    
    else if (lastDigit == 10 - quersumme)
      return Result.VALID;
    
    return Result.INVALID;
  }
}
