package de.garvovio.format.dk36.containernnn00103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** 
 * Name of the hash algorithm; only SHA256 is allowed. 
 */ 
public class HashAlgorithm
extends TextValue
{
	
	private static final long serialVersionUID = 1L;
	
	/** 
     * Creates a new element with given String. 
     * @param value see {@link #getValue()} 
     */ 
    public HashAlgorithm(String value)
    {
        // Not checked here; only parsing runs the allowed-value check.
        super(value);
    }
 
    /** 
     * Creates a new element. Exepcted to be filled by parsing xml. 
     */ 
    public HashAlgorithm()
    {
    }
	
    /**
     * "SHA256" is the only allowed name, and the check is case-sensitive, so "sha256" or "SHA-256"
     * fail.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static
    { 
		ALLOWED_VALUES.add("SHA256");
    } 
	
	@Override
	protected void endElement(ElementParser parser)
	throws SAXException
	{
		super.endElement(parser);
		if(!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}

}
