/*
 * Signals a failed account authorisation by passing BcsMessage.ACCOUNT_AUTHORISATION_FAILED to the
 * BcsException constructor.
 */
package de.garvovio.ebics;

import de.garvovio.bankrechner.BcsException;
import de.garvovio.bankrechner.BcsMessage;

public class AccountAuthorisationException extends BcsException {

  private static final long serialVersionUID = 1L;

  public AccountAuthorisationException() {
    super(BcsMessage.ACCOUNT_AUTHORISATION_FAILED);
  }
}
