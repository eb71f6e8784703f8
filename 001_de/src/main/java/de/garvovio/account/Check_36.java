package de.garvovio.account;

/**
 * 36 - Modulo 11 / Gewichtung: 2 4 8 5.
 * Wie Verfahren 06 über die Stellen 6 bis 9; Stelle 10 ist die Prüfziffer.
 */
public class Check_36 extends Check_10 {

  /** The weight array, from the digit before the check digit leftwards. */
  private static int[] WEIGHT = { 2, 4, 8, 5, 0, 0, 0, 0, 0 };

  /**
   * Returns the weight array.
   *
   * @return the weight array
   */
  @Override
  protected int[] getWeight() {
    return WEIGHT;
  }
}
