/*
 * Holds a currency code and, when its element ends, accepts just EUR, throwing a SAXParseException
 * at the parser's location otherwise.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Currency code restricted to EUR.
 *
 * <pre>
 * XML type definition:
 * <xs:simpleType name="ActiveOrHistoricCurrencyCodeEUR">
 * <xs:restriction base="xs:string">
 * <xs:enumeration value="EUR"/>
 * </xs:restriction>
 * </xs:simpleType>
 * </pre>
 */
public class ActiveOrHistoricCurrencyCodeEUR extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCodeEUR(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCodeEUR() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("EUR");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The comparison is exact and case-sensitive, so eur or USD fail. The check runs after
		// super.endElement, so the base text handling finishes first.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
}
