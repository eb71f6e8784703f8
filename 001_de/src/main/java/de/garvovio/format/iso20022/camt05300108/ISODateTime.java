/*
 * Wraps a java.util.Date as a DateTime2 value, or starts empty for parsing.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
    private static final long serialVersionUID = 1;
    
    public ISODateTime(Date value) {
        super(value);
    }
    
    public ISODateTime() {
    }
}
