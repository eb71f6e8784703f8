/*
 * Text type for a currency code. After the superclass's end-of-element handling, endElement checks
 * the text against a pattern of three upper-case ASCII letters, so EUR matches and eur does not.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Simple Type:
 * 
 * <xs:simpleType name="ActiveOrHistoricCurrencyCode_SimpleType">
 * <xs:restriction base="string">
 * <xs:pattern value="[A-Z]{3,3}"/>
 * </xs:restriction>
 * </xs:simpleType>
 */
public class ActiveOrHistoricCurrencyCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode(String value) {
		super(value);
	}

	public ActiveOrHistoricCurrencyCode() {
	}

	/**
	 * Compiled once and shared by every instance.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
