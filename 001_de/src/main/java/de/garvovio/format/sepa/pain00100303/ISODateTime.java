/*
 * Date-and-time XML value wrapping a java.util.Date through DateTime2; the empty constructor
 * serves parsing.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
    private static final long serialVersionUID = 1L;

    public ISODateTime(Date value) {
        super(value);
    }

    public ISODateTime() {}
}
