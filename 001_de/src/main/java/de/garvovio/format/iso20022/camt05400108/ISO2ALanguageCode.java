package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/** Specifies an ISO 639 code for identifying natural language. */
public class ISO2ALanguageCode extends TextValue {

    private static final long serialVersionUID = 1L;

    public ISO2ALanguageCode(String value) {
	super(value);
    }

    public ISO2ALanguageCode() {
    }

    /**
     * Exactly two lowercase letters: "de" matches, while "DE" and "deu" fail.
     */
    private static final Pattern PATTERN = Pattern.compile("[a-z]{2,2}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
	// The cast requires the parser to be a TextParser; any other parser type throws
	// ClassCastException.
	super.endElement(parser);
	((TextValue.TextParser)parser).checkPattern(PATTERN);
    }

}
