package de.garvovio.format.dk36.containernnn00103;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/** 
 * Date and time  is to be expressed ISO8601-compliant 
 */ 
public class ISODateTime
extends DateTime2 
{
	
	private static final long serialVersionUID = 1L;
	
	/** 
     * Creates a new element with given date as text. 
     * @param value see {@link #getValue()} 
     */ 
    public ISODateTime(Date value)
    {
    	// Adds nothing to DateTime2; it gives this namespace its own date-time type.
    	super(value);
    }
 
    /** 
     * Creates a new element. Exepcted to be filled by parsing xml. 
     */ 
    public ISODateTime()
    {
    	super();
    }

}
