/*
 * Text value that the parser only accepts if it equals "NOTPROVIDED". After the inherited end
 * handling runs, any other value, including null, ends parsing with a SAXException that names the
 * rejected value.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class OtherIdentification extends TextValue {

	private static final long serialVersionUID = 1L;

	public OtherIdentification(String value) {
		super(value);
	}

	public OtherIdentification() {
	}


	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("NOTPROVIDED");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// HashSet.contains(null) is false, so a missing value also throws.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" + value + "' not allowed");
	}
}
