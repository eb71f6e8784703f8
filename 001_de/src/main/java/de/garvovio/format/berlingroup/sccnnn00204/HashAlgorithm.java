/*
 * Text element whose parsed content must be one of a fixed set of allowed strings, compared
 * case-sensitively. The set holds only "SHA256", so any other value, "sha256" included, ends
 * parsing with a SAXException.
 */
package de.garvovio.format.berlingroup.sccnnn00204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class HashAlgorithm extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public HashAlgorithm(String value) {
		super(value);
	}
		
	public HashAlgorithm() {	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("SHA256");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXException("Value '" + value + "' not allowed");
	}

	
}
