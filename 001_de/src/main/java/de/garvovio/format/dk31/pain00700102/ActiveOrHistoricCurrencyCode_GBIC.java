/*
 * Narrows the currency code to the single value EUR. endElement runs the parent's handling, then
 * the pattern check, then looks the text up in ALLOWED_VALUES. If the text is absent, it throws a
 * SAXParseException with the parser's locator, so USD fits the pattern but is still refused.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Simple Type:
 * 
 * <xs:simpleType name="ActiveOrHistoricCurrencyCode_SimpleType_GBIC">
 * <xs:restriction base="ActiveOrHistoricCurrencyCode_SimpleType">
 * <xs:enumeration value="EUR"/>
 * </xs:restriction>
 * </xs:simpleType>
 */
public class ActiveOrHistoricCurrencyCode_GBIC extends
		ActiveOrHistoricCurrencyCode {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode_GBIC(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCode_GBIC() {
	}

	/**
	 * Capacity 1 matches the single value added in the static block below.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	private static final Pattern PATTERN;
	static {
		ALLOWED_VALUES.add("EUR");
		PATTERN = Pattern.compile("[A-Z]{3,3}");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
		// An exact, case-sensitive HashSet lookup on the value field inherited from TextValue.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed",
					parser.getLocator());
		}
	}
}
