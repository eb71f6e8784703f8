package de.garvovio.bcs.core;

import java.io.Serializable;

/**
 * Immutable class responsible for managing the order id and calculating following/previous ids
 * 
 */
public final class OrderNumber implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Always exactly four characters, enforced by the constructor.
   */
  private final String orderNumber;

  /**
   * Creates a new OrderNumber object from the given string
   * @param orderNo
   * @throws IllegalArgumentException if the parameter is not 4 characters.
   */
  public OrderNumber(String orderNo) {
    if (orderNo.length() != 4) {
      throw new IllegalArgumentException("Order number has to be 4 characters long");
    }
    orderNumber = orderNo;
  }

  /**
   * Returns the full next order number as a string.
   * @param orderNo
   * @return A string containing the next order number without any checks.
   */
  public static String fullNext(String orderNo) {
    // Counts like base 36 over 0-9 then A-Z, rightmost position first. A position at 'Z' wraps and
    // carries; the first position wraps to 'A', not '0'. "A0ZZ" gives "A100", "ZZZZ" gives "A000".
    char[] c = new char[4];
    orderNo.getChars(0, 4, c, 0);
    for (int i = 3; i >= 0; i--) {
      if (c[i]>='Z') {
        c[i] = (i == 0) ? 'A' : '0';
      } else {
        if (c[i] == '9') {
          c[i] = 'A';
        } else {
          c[i]++;
        }
        break;
      }
    }
    return new String(c);
  }

  /**
   * Returns the next number within the customer range
   * @param orderNo
   * @return A string containing the next order number without any checks.
   */
  public static String next(String orderNo) {
    // The first character never changes; only the last three count. "A009" gives "A00A", "AZZZ"
    // wraps to "A000".
    char[] c = new char[4];
    orderNo.getChars(0, 4, c, 0);
    for (int i = 3; i > 0; i--) {
      if (c[i]>='Z') {
        c[i] = '0';
      } else {
        if (c[i] == '9') {
          c[i] = 'A';
        } else {
          c[i]++;
        }
        break;
      }
    }
    return new String(c);
  }

  /**
   * Returns the next OrderNumber
   * @return The next OrderNumber
   */
  public OrderNumber next(){
    // The static helpers keep the length at four, so the constructor check passes.
    return new OrderNumber(OrderNumber.next(orderNumber));
  }

  /**
   * Returns the full next OrderNumber
   * @return The next OrderNumber
   */
  public OrderNumber fullNext(){
    return new OrderNumber(OrderNumber.fullNext(orderNumber));
  }

  /**
   * Returns the previous order number as a string.
   * @param orderNo
   * @return A string containing the previous order number without any checks.
   */
  public static String previous(String orderNo) {
    // Inverse of next on the last three positions: 'A' steps back to '9', and '0' becomes 'Z' and
    // borrows. "A100" gives "A0ZZ", "A000" gives "AZZZ".
    char[] c = new char[4];
    orderNo.getChars(0, 4, c, 0);
    for (int i = 3; i > 0; i--) {
      if (c[i] == 'A') {
        c[i] = '9';
        break;
      }
      if (c[i] != '0') {
        c[i]--;
        break;
      }
      c[i] = 'Z';
    }
    return new String(c);
  }

  /**
   * Returns the previous OrderNumber
   * @return The previous OrderNumber
   */
  public OrderNumber previous(){
    return new OrderNumber(OrderNumber.previous(orderNumber));
  }

  @Override
  public String toString() {
    return orderNumber;
  }

  @Override
  public int hashCode() {
    return orderNumber.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // Equality and hashCode both use the exact, case-sensitive string.
    if (obj instanceof OrderNumber) {
      return orderNumber.equals(((OrderNumber)obj).orderNumber);
    } else {
      return false;
    }
  }

}
