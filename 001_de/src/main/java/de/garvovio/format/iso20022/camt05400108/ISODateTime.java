package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/** A particular point in the progression of time together with a specification of the Coordinated Universal Time (UTC). */
public class ISODateTime extends DateTime2 {

    private static final long serialVersionUID = 1L;

    /**
     * Takes a java.util.Date; any UTC handling is left to DateTime2.
     */
    public ISODateTime(Date value) {
	super(value);
    }

    public ISODateTime() {
    }

}
