/*
 * An EbicsException that uses ReturnCode.AUTHENTICATION_FAILED unless a subclass passes another
 * code through the protected constructor.
 */
package de.garvovio.ebics;

public class VersionOrderData extends EbicsException {

  private static final long serialVersionUID = 1L;

  protected VersionOrderData(ReturnCode returnCode) {
    super(returnCode);
  }

  public VersionOrderData() {
    super(ReturnCode.AUTHENTICATION_FAILED);
  }
}
