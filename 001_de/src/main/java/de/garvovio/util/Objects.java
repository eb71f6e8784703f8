package de.garvovio.util;

/**
 * Null-safe helpers for objects
 */
public class Objects {

  private Objects() {
  }

  /**
   * @return true if both are null or a equals b
   */
  public static boolean equals(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
