/*
 * Text value that accepts exactly one code, SCOR, by checking it against a fixed set once the
 * element ends.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType3CodeSEPA extends TextValue{

    private static final long serialVersionUID = 1;

    public DocumentType3CodeSEPA(String value)
    {
		super(value);
	}
    
    public DocumentType3CodeSEPA()
    {
    	super();
    }
    
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static{
    	ALLOWED_VALUES.add("SCOR");
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        
        // HashSet lookup is case-sensitive, so "scor" fails. A null value is also not in the set,
        // so it throws too, with the message naming it as null.
        if(!ALLOWED_VALUES.contains(value))
        {
        	throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
        
    }
    
}
