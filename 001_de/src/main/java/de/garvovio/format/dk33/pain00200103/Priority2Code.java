/*
 * Holds a priority code that parsing accepts only as HIGH or NORM. Values given to the String
 * constructor are not checked.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Priority2Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public Priority2Code(String value) {
        super(value);
    }

    public Priority2Code() { }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
    static {
        ALLOWED_VALUES.add("HIGH"); 
        ALLOWED_VALUES.add("NORM"); 
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The check follows the base endElement. Comparison is exact, so high or Norm is rejected,
        // and so is a null value, since contains returns false.
        if  ( !ALLOWED_VALUES.contains(value) ) {
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }
}
