package de.garvovio.account;

/**
 * 15 - Modulo 11 / Gewichtung: 2 3 4 5.
 * Wie Verfahren 06, es werden jedoch nur die Stellen 6 bis 9 einbezogen; Stelle 10 ist die Prüfziffer.
 */
public class Check_15 extends Check_10 {

  /** The weight array, from the digit before the check digit leftwards. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 0, 0, 0, 0, 0 };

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
