/*
 * A decimal rate element whose parsed value is held to at most 10 fraction digits and 11 digits in
 * all.
 */
package de.garvovio.format.iso20022.camt05400108;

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
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The limits are applied after the base handling, and the casts assume a
		// DecimalElementParser. For example, 1.2345678901 has 10 fraction digits and 11 in total,
		// so it sits at both limits.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}

}
