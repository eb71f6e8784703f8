package de.garvovio.account;

/**
 * 08 - Modulo 10 / Gewichtung: 2 1 2 1 2 1 2 1 2.
 */
public class Check_08 extends AccountCheckAlgorithm {
  
  /** The weight array. */
  private static int[] WEIGHT = { 2, 1, 2, 1, 2, 1, 2, 1, 2 };

  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    if (accPID == null || accPID.length() > 10 || accPID.length() < 2)
      return Result.INVALID;
    /*  Für die Prüfung sind unabhängig von der Kontonummer mindestens 2 Stellen notwendig.
     *  Kontonummern bis einschließlich 60000 gelten ohne Prüfung als richtig. Alle anderen
     *  werden wie in Methode 00 mit den Gewichtungsfaktoren 2, 1, 2, ... geprüft.
     */
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;
    
    // The digit test runs for every number, so even numbers up to 60000 must consist of digits to
    // pass.
    for (int i = pid.length() - 2; i >= 0; i--) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      int temp = Integer.parseInt(String.valueOf(pid.charAt(i))) * WEIGHT[x];
      if (temp > 9)
        temp = Integer.parseInt(String.valueOf(temp).substring(0, 1)) + Integer.parseInt(String.valueOf(temp).substring(1));
      sum += temp;
      
      x++;
    }
    
    String temp = String.valueOf(sum);
    temp = temp.substring(temp.length() - 1);
    int lastDigit = Integer.parseInt(temp);
    
    int checkSum = Integer.parseInt(String.valueOf(pid.charAt(9)));
    long accountNo = Long.parseLong(this.removeLeadingZeroes(pid));
    // Compared after stripping the padding, so the check digit is part of the value, e.g. 60000
    // passes, 60001 is checked.
    if (accountNo <= 60000)
      return Result.VALID; // no check needed
    else {
      if (lastDigit == 0 && checkSum == lastDigit)
        return Result.VALID;
      else if (checkSum == 10 - lastDigit)
        return Result.VALID;
    }
    return Result.INVALID;
  }
}
