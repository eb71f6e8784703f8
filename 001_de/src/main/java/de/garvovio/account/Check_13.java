package de.garvovio.account;

/**
 * 13 - Modulo 10 / Gewichtung: 2 1 2 1 2 1.
 */
public class Check_13 extends AccountCheckAlgorithm {
  
  /** The weight array. */
  private static int[] WEIGHT = { 2, 1, 2, 1, 2, 1, 2, 1, 2 };
  
  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    if (accPID == null || accPID.length() > 10 || accPID.length() < 2)
      return Result.INVALID;
    /*  Geprüft werden die Stellen 2 bis 7 der auf 10 Stellen aufgefüllten Kontonummer, die
     *  Prüfziffer steht an der 8. Stelle. Ist die Prüfung falsch und hat die Kontonummer
     *  (ohne führende Nullen) weniger als 9 Stellen, wird sie um "00" ergänzt und erneut geprüft.
     */
    String temp = this.removeLeadingZeroes(accPID);
    // Length without leading zeros decides whether the retry below fits.
    int len = temp.length();
    
    Result result = internalCheck(temp);
    if (result.equals(Result.INVALID)) { // second try
      // Only numbers with under 9 digits are retried, so appending "00" still fits ten places.
      if (len < 9) {
        return internalCheck(temp + "00");
      }
    } else 
      return result;
     
    return result;
  }
  
  /**
   * check bankAccount.
   * 
   * @param accPID bankaccount
   * @return the result
   */
  private Result internalCheck(String accPID) {
    String pid = this.addLeadingZeroes(accPID);
    
    int sum = 0;
    int x = 0;

    // Only indices 1 to 6 of the padded number are weighted; the check digit is at index 7, and
    // indices 8 and 9 are ignored.
    for (int i = pid.length() - 4; i >= 1; i--) {
      if (!Character.isDigit(pid.charAt(i)))
        return Result.INVALID;
      int temp = Integer.parseInt(String.valueOf(pid.charAt(i))) * WEIGHT[x];
      // Products are at most 18, so splitting off the first character is the digit sum.
      if (temp > 9)
        temp = Integer.parseInt(String.valueOf(temp).substring(0, 1)) + Integer.parseInt(String.valueOf(temp).substring(1));
      sum += temp;
      
      x++;
    }
    
    String temp = String.valueOf(sum);
    temp = temp.substring(temp.length() - 1);
    int lastDigit = Integer.parseInt(temp);
    
    int checkSum = Integer.parseInt(String.valueOf(pid.charAt(7)));

    if (lastDigit == 0 && checkSum == lastDigit)
      return Result.VALID;
    else if (checkSum == 10 - lastDigit)
      return Result.VALID;

    return Result.INVALID;
  }
}
