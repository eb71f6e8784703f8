/*
 * A decimal element that, after parsing, is limited to 10 fraction digits and 11 digits in all;
 * for example, 1.0123456789 just fits.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class PercentageRate extends DecimalElement {
	private static final long serialVersionUID = 1L;


	public  PercentageRate(BigDecimal decimal) {
		super(decimal);
	}

	public PercentageRate() {
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}
}
