package de.garvovio.account;

/**
 * 00 - Modulo 10 / Gewichtung: 2 1 2 1 2 1 2 1 2.
 */
class Check_00 extends AccountCheckAlgorithm {

  /** The weight array. */
  private static int[] WEIGHT = { 2, 1, 2, 1, 2, 1, 2, 1, 2 };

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
     *  Rechne aus den ersten neun Stellen der Kontonummer unter Vorgabe der Gewichtungsfaktoren 2, 1, 2, ...
     *  die Quersumme. Benötigst Du eine Kontonummer mit Prüfziffer, deren Anzahl der Stellen kleiner als
     *  neun ist, setze solange vor die Kontonummer eine Null, bis die Anzahl der Stellen der Kontonummer neun
     *  erreicht ist (z. B. die Kontonummer 5760 mit 00 00 57 60 01). Bei einer Stückelung der einzelnen Produkte
     *  ist diese Ziffernfolge zu addieren (z. B. 16 = 1 + 6 = 7). Jetzt ist diese errechnete Quersumme von der
     *  nächsthöheren Zahl, die auf 0 endet, abzuziehen. Das Ergebnis ist die Kontrollziffer.
     */
    String pid = this.addLeadingZeroes(accPID);

    int sum = 0;
    int x = 0;

    // Walks from the digit before the check digit leftwards, pairing the rightmost one with the
    // first weight.
    for (int i = pid.length() - 2; i >= 0; i--) {
      int temp = 0;
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      temp = Integer.parseInt(String.valueOf(pid.charAt(i)))
          * this.getWeight()[x];
      // Products are at most 9 * 2 = 18, so splitting off the first character gives the digit sum,
      // e.g. 16 becomes 7.
      if (temp > 9) {
        temp = Integer.parseInt(String.valueOf(temp).substring(0, 1))
            + Integer.parseInt(String.valueOf(temp).substring(1));
      }
      sum += temp;
      x++;
    }

    String temp = String.valueOf(sum);
    temp = temp.substring(temp.length() - 1);

    int lastDigit = Integer.parseInt(temp);
    // Relies on the padded number having its check digit at index 9.
    int checkSum = Integer.parseInt(String.valueOf(pid.charAt(9)));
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
