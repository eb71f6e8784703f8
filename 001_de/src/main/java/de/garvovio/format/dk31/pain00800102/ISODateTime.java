/*
 * Date-and-time value type over DateTime2, made either from a java.util.Date or empty through the
 * no-arg constructor that GroupHeaderSDD.createChild uses.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/*
 * <xsd:element name="CreDtTm" type="ISODateTime"/> in 'complexType' => 'GroupHeaderSDD'
 */
public class ISODateTime extends DateTime2 {

    private static final long serialVersionUID = 1L;

    public ISODateTime(Date value) {
        super(value);
    }

    public ISODateTime() {
    }

}
