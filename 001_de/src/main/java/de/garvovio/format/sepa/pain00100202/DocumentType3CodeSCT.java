/*
 * Plain text element; parsing and printing come from TextValue.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class DocumentType3CodeSCT extends TextValue {

    private static final long serialVersionUID = 1L;

}
