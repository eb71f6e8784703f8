/*
 * Holds a text value that, when its element closes during parsing, must be one of four fixed
 * codes, or parsing stops with an error that carries the parser's location. The set of codes is
 * filled once in a static block and only read afterwards.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * Java class for CSCManagement1Code simple type.
 * 
 * <pre>
 * &lt;simpleType name="CSCManagement1Code"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="BYPS"/&gt;
 *     &lt;enumeration value="NCSC"/&gt;
 *     &lt;enumeration value="PRST"/&gt;
 *     &lt;enumeration value="UNRD"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
public class CSCManagement1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CSCManagement1Code(String value) {
		super(value);
	}

	public CSCManagement1Code() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static {
		ALLOWED_VALUES.add("BYPS");
		ALLOWED_VALUES.add("NCSC");
		ALLOWED_VALUES.add("PRST");
		ALLOWED_VALUES.add("UNRD");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class runs first so that value holds the element's text before it is checked.
		super.endElement(parser);
		// Matching is exact and case-sensitive, so "byps" is rejected while "BYPS" passes.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
