/*
 * A text value with no checks of its own beyond TextValue.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;

public class BEIIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

}
