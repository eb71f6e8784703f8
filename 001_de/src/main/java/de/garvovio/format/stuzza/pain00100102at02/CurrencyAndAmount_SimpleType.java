/*
 * Holds a non-negative decimal amount and validates its range and digit counts once the base class
 * has handled the element.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * <pre>
 *     xsd:decimal
 *     xsd:minInclusive value="0"
 *     xsd:totalDigits value="18"
 *     xsd:fractionDigits value="5"
 * </pre>
 *
 */
public class CurrencyAndAmount_SimpleType extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public CurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}

	public CurrencyAndAmount_SimpleType() {
	}

	private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
	
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Base-class handling runs before the limits below are applied.
		super.endElement(parser);

		// For example, 1234.567891 has six fraction digits, one more than the limit of 5, and any
		// value below zero fails the minimum.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
