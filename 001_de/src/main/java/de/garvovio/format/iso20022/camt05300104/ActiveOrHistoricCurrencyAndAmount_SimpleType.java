/*
 * Decimal amount that, after the base class handles the end of its element, is checked against a
 * zero minimum and gets limits of 5 fraction digits and 18 total digits. So 1234.56789 fits those
 * counts, while 1.123456 has one fraction digit too many.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {
	private static final long serialVersionUID = 1L;
	
	public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value){
		super(value);
	}
	
	public ActiveOrHistoricCurrencyAndAmount_SimpleType(){
	}
	
	private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The casts that follow need the parser to be a DecimalElementParser; any other parser
		// type throws a ClassCastException.
		checkMinInclusive (MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
