package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/*
 * ISO DateFormat
 * A particular point in the progression of time defined by 
 * a date and a time component.
 */
public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;
	
    /**
     * Wraps a java.util.Date. This class adds no checks beyond DateTime2.
     */
    public ISODateTime(Date value) {
        super(value);
    }

    public ISODateTime() {
        super();
    }    

}
