package de.garvovio.account;

/**
 * 04 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 2 3 4.
 * Die Berechnung erfolgt wie bei Verfahren 02.
 */
public class Check_04 extends Check_02 {

  /** The weight array. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 2, 3, 4 };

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
