/*
 * Text value type whose endElement throws SAXException when the text, after the base class
 * finishes, is empty or over 34 characters.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max34Text extends TextValue {
	private static final long serialVersionUID = 1L;


    public Max34Text (String value) {
        super(value);
    }

    /**
     * Creates an uninitialized value.
     *
     * For deserialization only!
     */
    public Max34Text (){}

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (value.length()<1)
            throw new SAXException("Min length of 1 undershoot.");
        // Example: a 34-character value passes, 35 characters throw; the check uses
        // String.length(), i.e. UTF-16 units.
        if (value.length()>34)
            throw new SAXException("Max length of 34 exeeded.");
    }
}
