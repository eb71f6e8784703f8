package de.garvovio.account;

/**
 * 07 - Modulo 11 / Gewichtung: 2 3 4 5 6 7 8 9 10.
 * Die Berechnung erfolgt wie bei Verfahren 02.
 */
public class Check_07 extends Check_02 {

  /** The weight array. */
  private static int[] WEIGHT = { 2, 3, 4, 5, 6, 7, 8, 9, 10 };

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
