/*
 * Wraps a java.util.Date as a DateTime2 value, with an empty constructor for parsing.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2{
    private static final long serialVersionUID = 1L;
    public ISODateTime(Date value){
        super(value);
    }
    public ISODateTime(){
        super();
    }
}
