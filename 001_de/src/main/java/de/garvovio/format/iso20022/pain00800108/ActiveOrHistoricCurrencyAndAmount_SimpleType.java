/*
 * Parses a decimal amount and, at element end, rejects values below zero and limits them to 5
 * fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {
	private static final long serialVersionUID = 1L;
	
	public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}
	public ActiveOrHistoricCurrencyAndAmount_SimpleType() { }


	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		
		// With an inclusive minimum of 0, the values 0 and 0.01 pass and -0.01 fails; 123.45 uses
		// 2 fraction digits and 5 total digits.
		checkMinInclusive(MIN_INCLUSIVE);

		((DecimalElement.DecimalElementParser)ep).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)ep).limitTotalDigits(18);
	}
}
