/*
 * Boolean value type for a batch-booking flag; it adds nothing beyond its two constructors to
 * BooleanValue.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue
{
  private static final long serialVersionUID = 1L;

  public BatchBookingIndicator(boolean value)
  {
    super(value);
  }

  public BatchBookingIndicator()
  {
  }
}
