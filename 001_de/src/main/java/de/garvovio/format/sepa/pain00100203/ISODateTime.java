/*
 * Date-and-time value that adds nothing to its base type beyond two constructors, one taking a
 * java.util.Date.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * Date with time.
 * 
 */
public class ISODateTime extends DateTime2 {
    
    private static final long serialVersionUID = 1L;

    public ISODateTime(Date value) {
        super(value);
    }

    public ISODateTime() {
        // Empty.
    }

}
