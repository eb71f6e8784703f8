package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * Java class for CardDataReading1Code simple type.
 * 
 * <pre>
 * &lt;simpleType name="CardDataReading1Code"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="BRCD"/&gt;
 *     &lt;enumeration value="CICC"/&gt;
 *     &lt;enumeration value="CTLS"/&gt;
 *     &lt;enumeration value="DFLE"/&gt;
 *     &lt;enumeration value="ECTL"/&gt;
 *     &lt;enumeration value="MGST"/&gt;
 *     &lt;enumeration value="PHYS"/&gt;
 *     &lt;enumeration value="TAGC"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
public class CardDataReading1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CardDataReading1Code(String value) {
		super(value);
	}

	public CardDataReading1Code() {
		super();
	}

	/**
	 * These are the eight codes from the enumeration. The set is static, so all instances share
	 * it.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);

	static {
		ALLOWED_VALUES.add("BRCD");
		ALLOWED_VALUES.add("CICC");
		ALLOWED_VALUES.add("CTLS");
		ALLOWED_VALUES.add("DFLE");
		ALLOWED_VALUES.add("ECTL");
		ALLOWED_VALUES.add("MGST");
		ALLOWED_VALUES.add("PHYS");
		ALLOWED_VALUES.add("TAGC");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// After the base end handling, any value outside the eight codes throws a
		// SAXParseException at the current locator. Null is never in the set, so it fails too.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
