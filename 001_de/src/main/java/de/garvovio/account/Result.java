package de.garvovio.account;

/**
 * Outcome of an account check by an {@link AccountCheckAlgorithm}.
 */
public enum Result {

  /** The check digit matches the account number. */
  VALID,

  /** The check digit does not match, or the number cannot be checked by the method. */
  INVALID,

  /** The method does not decide, e.g. method 09 which calculates no check digit. */
  UNKNOWN
}
