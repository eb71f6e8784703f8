/*
 * Holds a decimal percentage rate; after the base class reads the value, endElement passes limits
 * of 10 fraction digits and 11 total digits to the decimal parser.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class PercentageRate extends DecimalElement {
	public PercentageRate(BigDecimal value) {
		super(value);
	}
	
	public PercentageRate() {
	}

	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
	
	private static final long serialVersionUID = 1L;
}
