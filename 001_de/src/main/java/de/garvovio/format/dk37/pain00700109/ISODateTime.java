/*
 * A date-time value that passes a java.util.Date to DateTime2 and adds no behaviour of its own.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {

    private static final long serialVersionUID = 1L;

    public ISODateTime(Date value) {
        super(value);
    }

    public ISODateTime() {
        super();
    }

}
