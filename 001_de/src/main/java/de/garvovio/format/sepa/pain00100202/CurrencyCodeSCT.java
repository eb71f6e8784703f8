/*
 * Plain text element with nothing beyond what TextValue provides.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class CurrencyCodeSCT extends TextValue {

    private static final long serialVersionUID = 1L;

}
