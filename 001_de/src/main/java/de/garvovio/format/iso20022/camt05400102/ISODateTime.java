/*
 * Date-time element that hands a java.util.Date, or nothing for parsing, straight to DateTime2.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {

    private static final long serialVersionUID = 1L;

    public ISODateTime(Date value) {
        super(value);
    }

    public ISODateTime() {
    }
}
