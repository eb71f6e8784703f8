package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BooleanValue;

/**
 * A simpleType 'BatchBookingIndicator'.
 * <p>
 * Indicator whether the originator of the message requires the financial institution to perform a booking of a single debit/credit for the batch and not for every individual entry in the batch.
 * </p>
 */
public class BatchBookingIndicator extends BooleanValue {
  
  // -------------------------------------- Serialization Members --------------------------------------
  
  private static final long serialVersionUID = 1L;
  
  // -------------------------------------- Constructor Methods --------------------------------------
  
  public BatchBookingIndicator(final boolean value) {
    // True asks for a single booking for the whole batch. SwissCTDisplayMessageGenerator reads
    // this value through getBoolean().
    super(value);
  }
  
  public BatchBookingIndicator() {
    super();
  }
  
}
