package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/** 20 character alphanumeric code, based on ISO17442. */
public class LEIIdentifier extends TextValue {

    private static final long serialVersionUID = 1L;

    public LEIIdentifier(String value) {
	super(value);
    }

    public LEIIdentifier() {
    }

    /**
     * Twenty characters in total: 18 uppercase letters or digits followed by two digits. Lowercase
     * letters and any other length fail.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
	// The cast requires the parser to be a TextParser; any other parser type throws
	// ClassCastException.
	super.endElement(parser);
	((TextValue.TextParser)parser).checkPattern(PATTERN);
    }

}
