/*
 * Plain text element with no behaviour beyond TextValue.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class CountryCode extends TextValue {

    private static final long serialVersionUID = 1L;

}
