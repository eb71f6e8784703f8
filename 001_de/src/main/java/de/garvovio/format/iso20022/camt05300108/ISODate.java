/*
 * Wraps a YYMMDD date as an XML date value, or starts empty for parsing.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
    private static final long serialVersionUID = 1;

    public ISODate(YYMMDD value) {
        super(value);
    }
    
    public ISODate() {
    }
}
