package de.garvovio.account;

/**
 * 42 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 8 9.
 * Wie Verfahren 06 über die Stellen 2 bis 9; Stelle 10 ist die Prüfziffer.
 */
public class Check_42 extends Check_10 {

  /** The weight array, from the digit before the check digit leftwards. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 8, 9, 0 };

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
