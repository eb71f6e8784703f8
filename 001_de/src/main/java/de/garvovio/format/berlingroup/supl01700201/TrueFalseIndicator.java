/*
 * Boolean value for the TrueFalseIndicator simple type, used by PaymentContext3 for CardPres,
 * CrdhldrPres and FllbckInd; it adds no checks of its own.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BooleanValue;

/**
 * Simple type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}TrueFalseIndicator.<br/>
 */
public class TrueFalseIndicator extends BooleanValue {

  private static final long serialVersionUID = 1L;
  
  public TrueFalseIndicator(boolean value) {
    super(value);
  }

  public TrueFalseIndicator() {
    super();
  }
 
}
