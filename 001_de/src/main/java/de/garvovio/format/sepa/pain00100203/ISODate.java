package de.garvovio.format.sepa.pain00100203;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * Date without time and time zone
 * 
 */
public class ISODate extends XmlDateValue {

    private static final long serialVersionUID = 1L;

    /**
     * Takes the date as a YYMMDD, and the empty constructor leaves it for the parser to fill.
     */
    public ISODate(YYMMDD value) {
        super(value);
    }

    public ISODate() {
        // Empty.
    }
    
}
