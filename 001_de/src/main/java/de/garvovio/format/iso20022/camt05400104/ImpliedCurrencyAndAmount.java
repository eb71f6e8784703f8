/*
 * Decimal amount element whose parse-time checks demand a value of at least zero, at most 5
 * fraction digits and at most 18 digits in all. For example, 0.123456 breaks the fraction limit.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAndAmount extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public ImpliedCurrencyAndAmount(BigDecimal value) {
		super(value);
	}
	
	public ImpliedCurrencyAndAmount() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// Both casts assume the parser passed in is a DecimalElement.DecimalElementParser. Any
		// other parser type throws ClassCastException.
		checkMinInclusive( MIN_INCLUSIVE );
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits( 5 );
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits( 18 );
	}
	
	private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
}
