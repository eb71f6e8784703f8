/*
 * An EbicsException whose only constructor sets ReturnCode.BANK_PUBKEY_UPDATE_REQUIRED.
 */
package de.garvovio.ebics;

public class BankDataRequest extends EbicsException {

  private static final long serialVersionUID = 1L;

  public BankDataRequest() {
    super(ReturnCode.BANK_PUBKEY_UPDATE_REQUIRED);
  }
}
