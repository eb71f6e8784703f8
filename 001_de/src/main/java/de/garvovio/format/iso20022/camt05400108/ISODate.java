package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/** A particular point in the progression of time defined by a year, month and day. */
public class ISODate extends XmlDateValue {

    private static final long serialVersionUID = 1L;

    /**
     * The date is passed in as a YYMMDD value.
     */
    public ISODate(YYMMDD value) {
	super(value);
    }

    public ISODate() {
    }

}
