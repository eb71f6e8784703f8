/*
 * Holds an identifier checked against a nine-digit pattern after base handling, when the element
 * ends.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class DunsIdentifier extends TextValue {

   private static final long	serialVersionUID	= 1L;

	public DunsIdentifier(String value) {
		super(value);
	}

	public DunsIdentifier() {
	}

    private final static Pattern PATTERN = Pattern.compile("[0-9]{9,9}");
    
    protected void endElement(ElementParser parser) throws SAXException
    {
        // For example, "123456789" fits, while "12345678" has only eight digits and does not.
        super.endElement(parser);

        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }

}
