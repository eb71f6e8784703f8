/*
 * A decimal amount checked at the end of its element against a minimum of 0, at most 5 fraction
 * digits and at most 18 total digits.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAndAmount extends DecimalElement {
	private static final long serialVersionUID = 1L;
	public ImpliedCurrencyAndAmount(BigDecimal data) {
		super(data);
	}
	public ImpliedCurrencyAndAmount() {
	}
	
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base end handling runs first so that there is a value to check. For example,
		// 1234567890123.12345 has 13 + 5 = 18 digits and meets every limit, while -0.01 fails the
		// minimum.
		super.endElement(parser);
		this.checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
