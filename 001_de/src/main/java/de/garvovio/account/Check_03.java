package de.garvovio.account;

/**
 * 03 - Modulo 10 / Gewichtung: 2 1 2 1 2 1 2 1 2.
 * Die Berechnung erfolgt wie bei Verfahren 01.
 */
public class Check_03 extends Check_01 {

  /** Weight array. */
  private static int[] WEIGHT = { 2, 1, 2, 1, 2, 1, 2, 1, 2 };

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
