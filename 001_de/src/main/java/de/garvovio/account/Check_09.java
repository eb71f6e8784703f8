package de.garvovio.account;

/**
 * 09 - Keine Prüfung.
 */
public class Check_09 extends AccountCheckAlgorithm {

  /* (non-Javadoc)
   * @see de.garvovio.account.AccountCheckAlgorithm#check(java.lang.String)
   */
  @Override
  protected Result check(String accPID) {
    // this method performs no check, so the result is always unknown
    return Result.UNKNOWN;
  }
}
