package de.garvovio.account;

/**
 * 55 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 8 7 8.
 * Die Berechnung und möglichen Ergebnisse entsprechen dem Verfahren 06.
 */
public class Check_55 extends Check_10 {

  /** The weight array, from the digit before the check digit leftwards. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 8, 7, 8 };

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
