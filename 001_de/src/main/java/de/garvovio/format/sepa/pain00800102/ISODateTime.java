/*
 * Date-time element wrapping a java.util.Date; all behaviour is inherited from DateTime2, and both
 * constructors only delegate to it.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_ISODateTime
 *
 */
public class ISODateTime extends DateTime2 {

    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     *
     * @param value
     */
    public ISODateTime(Date value) {
        super(value);
    }

    /** 
     * Default constructor.
     */
    public ISODateTime() {
        super();
    }
}
