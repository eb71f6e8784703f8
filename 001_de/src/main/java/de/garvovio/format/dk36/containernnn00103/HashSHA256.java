package de.garvovio.format.dk36.containernnn00103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/** 
 * SHA-256 (hex bytes) 
 */ 
public class HashSHA256
extends TextValue
{
	
	private static final long serialVersionUID = 1L;
	
	/** 
     * Creates a new element with given String. 
     * @param value see {@link #getValue()} 
     */ 
    public HashSHA256(String value)
    {
        super(value);
    }
 
    /** 
     * Creates a new element. Exepcted to be filled by parsing xml. 
     */ 
    public HashSHA256()
    {
    }
	
	@Override
	protected void endElement(ElementParser parser)
	throws SAXException
	{
		super.endElement(parser);
		// Exactly 64 characters, i.e. 32 hash bytes at two hex digits each. Only the length is
		// checked, not whether the characters are hex.
		if(value.length() < 64)
			throw new SAXParseException("Min length of 64 undershoot.", parser.getLocator());
		if(value.length() > 64)
			throw new SAXParseException("Max length of 64 exeeded.", parser.getLocator());
	}

}
