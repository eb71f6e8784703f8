/*
 * Holds an identifier checked against a thirteen-digit pattern after base handling, when the
 * element ends.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class EANGLNIdentifier extends TextValue {

   private static final long	serialVersionUID	= 1L;

	public EANGLNIdentifier(String value) {
		super(value);
	}

	public EANGLNIdentifier() {
	}

    private final static Pattern PATTERN = Pattern.compile("[0-9]{13,13}");
    
    protected void endElement(ElementParser parser) throws SAXException
    {
        // For example, "1234567890123" fits, while a twelve-digit value does not.
        super.endElement(parser);

        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }

}
