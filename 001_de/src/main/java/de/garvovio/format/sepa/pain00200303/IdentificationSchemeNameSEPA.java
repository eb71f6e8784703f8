/*
 * Text value that, once its element is parsed, accepts only the single code SEPA and rejects
 * anything else with a parse error.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class IdentificationSchemeNameSEPA extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public IdentificationSchemeNameSEPA(String value) {
		super(value);
	}

	public IdentificationSchemeNameSEPA() {
		super();
	}

	/**
	 * HashSet lookup is case-sensitive: SEPA passes, while sepa fails in endElement.
	 */
	static private final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
	static {
		ALLOWED_VALUES.add("SEPA");
	}
	
	protected void endElement(ElementParser parser) throws SAXException {
		// The check runs after the base handling, and the exception carries the parser's locator
		// to mark the error position.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(this.value)) {
			throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
		}
	}
}
