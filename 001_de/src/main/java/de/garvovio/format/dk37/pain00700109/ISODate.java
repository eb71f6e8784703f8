/*
 * A date value that passes a YYMMDD through to XmlDateValue and adds no behaviour of its own.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {

    private static final long serialVersionUID = 1L;

    public ISODate(YYMMDD value) {
        super(value);
    }

    public ISODate() {
        super();
    }

}
