/*
 * Decimal amount with up to 13 fraction digits. When its element ends, it is checked against a
 * zero minimum, and the parser is given limits of 13 fraction digits and 18 total digits. For
 * example, 12345.1234567890123 uses the full 18 digits.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType extends DecimalElement {
	private static final long serialVersionUID = 1L;
	
	public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType(BigDecimal value){
		super(value);
	}
	
	public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType(){
	}
	
	private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class finishes its own handling of the element before the bound and digit
		// limits are applied, and these checks run only during parsing.
		super.endElement(parser);
		checkMinInclusive (MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(13);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
