/*
 * Text element limited to the codes B2B and CORE, checked when the element closes. The lookup is
 * case-sensitive, so 'core' raises a SAXParseException at the parser's location.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Element &lt;LocalInstrumentSEPACode&gt;
 */
public class LocalInstrumentSEPACode extends TextValue {

	private static final long serialVersionUID = 1L;

	public LocalInstrumentSEPACode(String value) {
		super(value);
	}

	public LocalInstrumentSEPACode() {
		super();
	}
	
	/**
	 * Sized for the two codes added in the static block below.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	
	static {
		ALLOWED_VALUES.add("B2B");
		ALLOWED_VALUES.add("CORE");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
	
}
