/*
 * Plain text element with no members beyond what TextValue gives.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class EANGLNIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

}
