package de.garvovio.account;

/**
 * 05 - Modulo 10 / Gewichtung: 7 3 1 7 3 1 7 3 1.
 * Die Berechnung erfolgt wie bei Verfahren 01.
 */
public class Check_05 extends Check_01 {

  /** Weight array. */
  private static int[] WEIGHT = { 7, 3, 1, 7, 3, 1, 7, 3, 1 };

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
