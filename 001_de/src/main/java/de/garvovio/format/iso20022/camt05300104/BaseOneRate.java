/*
 * A decimal rate element whose parsed value is limited to 11 digits in total, 10 of them after the
 * decimal point.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement {
	private static final long serialVersionUID = 1L;

	public BaseOneRate(BigDecimal value) {
		super(value);
	}

	public BaseOneRate() {
		super();
	}

	/**
	 * super.endElement runs first so the value is parsed before the digit limits apply. The cast
	 * requires the parser to be a DecimalElementParser.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
