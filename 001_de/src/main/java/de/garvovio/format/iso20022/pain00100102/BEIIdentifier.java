/*
 * Plain text value with only the implicit default constructor and no added checks.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;

public class BEIIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

}
