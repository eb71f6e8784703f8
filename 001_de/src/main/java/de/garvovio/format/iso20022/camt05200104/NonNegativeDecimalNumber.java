/*
 * Decimal element that, once its text is read, rejects values below zero and allows at most 17
 * fraction and 18 total digits.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class NonNegativeDecimalNumber extends DecimalElement {
	
	private static final long serialVersionUID = 1L;

	public NonNegativeDecimalNumber(BigDecimal value) {
		
		super(value);
	}
	
	public NonNegativeDecimalNumber() {
		
	}
	
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		
		super.endElement(parser);
		// Zero itself passes; with 17 fraction digits only one integer digit fits, as in
		// 1.23456789012345678 with 18 digits in all.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
