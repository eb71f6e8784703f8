package de.garvovio.account;

/**
 * 18 - Modulo 10 / Gewichtung: 3 9 7 1 3 9 7 1 3.
 * Die Berechnung erfolgt wie bei Verfahren 01.
 */
public class Check_18 extends Check_01 {

  /** Weight array. */
  private static int[] WEIGHT = { 3, 9, 7, 1, 3, 9, 7, 1, 3 };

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
