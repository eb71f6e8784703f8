/*
 * Text element whose no-arg constructor presets the inherited value to SLEV, so every new instance
 * already carries that code.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class ChargeBearerTypeSCTCode extends TextValue {

    private static final long serialVersionUID = 1L;

    private static final String SLEV = "SLEV";

    public ChargeBearerTypeSCTCode() {
        value = SLEV;
    }

}
