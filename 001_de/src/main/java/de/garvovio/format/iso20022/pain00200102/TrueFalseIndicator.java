/*
 * Boolean element type that adds nothing beyond the inherited BooleanValue behaviour.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator 
    extends BooleanValue
{
    private static final long serialVersionUID = 1L;
}
