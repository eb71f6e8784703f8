/*
 * Decimal amount type that, after the base endElement, applies the facets listed below to the
 * value: a minimum of zero, 18 total digits and 5 fraction digits.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveCurrencyAndAmount_SimpleType extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public ActiveCurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}

	public ActiveCurrencyAndAmount_SimpleType() {
		super();
	}

	// <facets>
	//   <facet name="totalDigits" value="18"/>
	//   <facet name="fractionDigits" value="5"/>
	//   <facet name="minInclusive" value="0"/>
	// </facets>
	private final static java.math.BigDecimal MIN_INCLUSIVE = new java.math.BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The checks follow super.endElement. Both casts require the parser to be a
		// DecimalElement.DecimalElementParser; any other parser throws ClassCastException.
		// Example: -0.01 falls below MIN_INCLUSIVE, and 0.123456 has six fraction digits, one more
		// than the 5 passed to limitFractionDigits.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
