/*
 * A boolean XML value type that adds nothing to BooleanValue except its own type and two
 * constructors.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BooleanValue;

/** Indicates a true/false condition. */
public class ChargeIncludedIndicator extends BooleanValue
{
  private static final long serialVersionUID = 1L;
  
  public ChargeIncludedIndicator(boolean value)
  {
    super(value);
  }

  public ChargeIncludedIndicator()
  {
    super();
  }
}
