package de.garvovio.account;

/**
 * 10 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 8 9 10.
 * Die Berechnung erfolgt wie bei Verfahren 06. The methods 15, 19, 20, 33, 36 to 40, 42, 44 and
 * 55 compute the same way with other weights and extend this class; a weight of 0 leaves its
 * position out. They do not extend Check_06, which the IBAN rules tell apart by its class.
 */
public class Check_10 extends AccountCheckAlgorithm {

  /** The weight array, from the digit before the check digit leftwards. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 8, 9, 10 };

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
    /*  Die Stellen 1 bis 9 der Kontonummer werden von rechts nach links mit den Gewichten
     *  multipliziert. Die Produkte werden addiert und die Summe durch 11 dividiert.
     *  a) Rest 0 oder 1: Prüfziffer 0
     *  b) sonst: Prüfziffer = 11 minus Rest
     *  Die Stelle 10 der Kontonummer ist die Prüfziffer.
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

    if (!Character.isDigit(pid.charAt(9)))
      return Result.INVALID;
    int lastDigit = Integer.parseInt(String.valueOf(pid.charAt(9)));
    int mod = sum % 11;

    int checkDigit = (mod <= 1) ? 0 : 11 - mod;
    if (lastDigit == checkDigit)
      return Result.VALID;

    return Result.INVALID;
  }
}
