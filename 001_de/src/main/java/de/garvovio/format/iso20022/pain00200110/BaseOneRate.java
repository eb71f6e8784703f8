/*
 * Decimal element whose parsed value is held to at most 10 fraction digits and 11 total digits.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public BaseOneRate(BigDecimal value) {
		super(value);
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		((DecimalElementParser)p).limitFractionDigits(10);
		((DecimalElementParser)p).limitTotalDigits(11);
	}

	public BaseOneRate() {
	}
}
