/*
 * Signals a failed amount check by passing BcsMessage.AMOUNT_CHECK_FAILED to the BcsException
 * constructor.
 */
package de.garvovio.ebics;

import de.garvovio.bankrechner.BcsException;
import de.garvovio.bankrechner.BcsMessage;

public class AmountCheckException extends BcsException {

  private static final long serialVersionUID = 1L;

  public AmountCheckException() {
    super(BcsMessage.AMOUNT_CHECK_FAILED);
  }
}
