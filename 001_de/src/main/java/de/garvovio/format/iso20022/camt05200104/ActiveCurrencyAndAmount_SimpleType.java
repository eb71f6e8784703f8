/*
 * Decimal amount type whose endElement runs the base handling and then applies this type's limits.
 * The limits are a minimum of zero inclusive, 5 fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.camt05200104;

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

	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// The value must be at least 0, so -0.01 fails while 0 passes. The parser must be a
		// DecimalElement.DecimalElementParser, or the casts throw ClassCastException.
		// 1234567890123.12345 has 13 + 5 = 18 digits, right at both limits.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);

	}

}
