/*
 * Wraps a YYMMDD date as an XML date value, with an empty constructor for parsing.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue{
    private static final long serialVersionUID = 1L;
    public ISODate(YYMMDD value){
        super(value);
    }
    public ISODate(){
        super();
    }
}
