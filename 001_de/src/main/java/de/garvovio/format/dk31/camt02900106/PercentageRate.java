/*
 * Decimal value type whose endElement applies a limit of 10 fraction digits and 11 total digits
 * after the base class handles the element.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class PercentageRate extends DecimalElement {
	private static final long serialVersionUID = 1;
	
	public PercentageRate(BigDecimal value) {
		super(value);
	}
	
	public PercentageRate() {
	}
	
	/**
	 * Both casts require the parser to be a DecimalElement.DecimalElementParser.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
