/*
 * Plain text element; behaviour is all inherited from TextValue.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class CurrencyCode extends TextValue {

    private static final long serialVersionUID = 1L;

}
