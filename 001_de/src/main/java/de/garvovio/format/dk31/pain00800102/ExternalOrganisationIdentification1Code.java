package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Text value for an organisation identification code whose length must be 1 to 4 characters. The
 * length is checked after the inherited end-of-element handling.
 */
public class ExternalOrganisationIdentification1Code extends TextValue{

    private static final long serialVersionUID = 1;

    public ExternalOrganisationIdentification1Code(String value)
    {
		super(value);
	}
    
    public ExternalOrganisationIdentification1Code()
    {
    	super();
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        
        // verify min length
        
        if(value.length() < 1)
        {
        	// An empty value, length 0, fails this check. Because of the else-if, at most one of
        	// the two length errors is thrown.
        	throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        	
        // verify max length
        
        else if(value.length() > 4)
        {
        	// A five-character value fails here because 5 is greater than 4; a value of exactly
        	// four characters passes.
        	throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }

}
