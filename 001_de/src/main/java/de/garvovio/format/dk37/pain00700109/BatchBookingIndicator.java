/*
 * A boolean element type with no checks of its own; it passes its value on to BooleanValue.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue
{
  private static final long serialVersionUID = 1L;

  public BatchBookingIndicator (
    boolean value)
  {
    super (value);
  }

  public BatchBookingIndicator ()
  {
  }
}
