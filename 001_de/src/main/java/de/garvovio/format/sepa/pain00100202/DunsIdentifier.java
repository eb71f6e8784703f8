/*
 * Plain text element; every behaviour is inherited from TextValue.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class DunsIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

}
