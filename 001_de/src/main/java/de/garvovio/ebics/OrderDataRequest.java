/*
 * An EbicsException whose only constructor sets
 * EbicsReturnCode.AUTHORISATION_ORDER_IDENTIFIER_FAILED.
 */
package de.garvovio.ebics;

public class OrderDataRequest extends EbicsException {

  private static final long serialVersionUID = 1L;

  public OrderDataRequest() {
    super(EbicsReturnCode.AUTHORISATION_ORDER_IDENTIFIER_FAILED);
  }
}
