/*
 * Boolean value type that adds nothing beyond its two constructors.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {

  private static final long serialVersionUID = 1L;

  public BatchBookingIndicator(boolean value) {
    super(value);
  }

  public BatchBookingIndicator() {
  }
}
