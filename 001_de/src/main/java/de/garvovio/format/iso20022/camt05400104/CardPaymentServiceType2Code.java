package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>
 * Java class for CardPaymentServiceType2Code simple type.
 * 
 * <pre>
 * &lt;simpleType name="CardPaymentServiceType2Code"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="AGGR"/&gt;
 *     &lt;enumeration value="DCCV"/&gt;
 *     &lt;enumeration value="GRTT"/&gt;
 *     &lt;enumeration value="INSP"/&gt;
 *     &lt;enumeration value="LOYT"/&gt;
 *     &lt;enumeration value="NRES"/&gt;
 *     &lt;enumeration value="PUCO"/&gt;
 *     &lt;enumeration value="RECP"/&gt;
 *     &lt;enumeration value="SOAF"/&gt;
 *     &lt;enumeration value="UNAF"/&gt;
 *     &lt;enumeration value="VCAU"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
public class CardPaymentServiceType2Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CardPaymentServiceType2Code(String value) {
		super(value);
	}

	public CardPaymentServiceType2Code() {
		super();
	}

	/**
	 * These are the eleven codes matching the enumeration above. A code missing from this set is
	 * rejected on parse even if the schema lists it.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(11);

	static {
		ALLOWED_VALUES.add("AGGR");
		ALLOWED_VALUES.add("DCCV");
		ALLOWED_VALUES.add("GRTT");
		ALLOWED_VALUES.add("INSP");
		ALLOWED_VALUES.add("LOYT");
		ALLOWED_VALUES.add("NRES");
		ALLOWED_VALUES.add("PUCO");
		ALLOWED_VALUES.add("RECP");
		ALLOWED_VALUES.add("SOAF");
		ALLOWED_VALUES.add("UNAF");
		ALLOWED_VALUES.add("VCAU");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Only exact matches pass. A null value, or a code in lower case, is rejected with a
		// SAXParseException that carries the parser's current location. The check happens only
		// when the element ends, after super.endElement.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
