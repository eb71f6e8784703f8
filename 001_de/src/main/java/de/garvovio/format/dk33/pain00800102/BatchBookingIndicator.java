package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BooleanValue;

/**
 * Boolean element with no extra checks; it only passes values through to BooleanValue.
 */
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
