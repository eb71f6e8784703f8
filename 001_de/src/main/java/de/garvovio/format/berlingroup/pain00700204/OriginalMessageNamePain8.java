/*
 * Text value that the parser only accepts if it equals "pain.008". After the inherited end
 * handling runs, any other value, including null, ends parsing with a SAXException that quotes the
 * value.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class OriginalMessageNamePain8 extends TextValue {

	private static final long serialVersionUID = 1L;

	public OriginalMessageNamePain8(String value) {
		super(value);
	}

	public OriginalMessageNamePain8() {
	}


	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("pain.008");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The inherited handling runs first, so the check sees the value as TextValue leaves it;
		// HashSet.contains(null) is false, so a null value also throws.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" + value + "' not allowed");
	}
}
