/*
 * A text element whose content, once the parser has read it, must be 1 to 35 characters long.
 */
package de.garvovio.format.sepa.pain00800101grp;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_Max35Text
 *
 */
public class Max35Text extends TextValue {

    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor
     */
    public Max35Text(String value) {
        super(value);
    }

    /** 
     * Default constructor.
     */
    public Max35Text() {
        super();
    }

    /**
     * @see TextValue#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base class runs first so that value holds the parsed text. An empty element then
        // fails the first check and a 36-character text fails the second, each with a
        // SAXParseException that carries the parser's locator so the error points at its place in
        // the document.
        super.endElement(parser);
        if(value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if(value.length() > 35) {
            throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
        }
    }
}
