/*
 * A boolean element type that adds nothing to BooleanValue beyond its two constructors.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue
{
  private static final long serialVersionUID = 1L;

  public TrueFalseIndicator(boolean value)
  {
    super(value);
  }

  public TrueFalseIndicator()
  {
  }
}
