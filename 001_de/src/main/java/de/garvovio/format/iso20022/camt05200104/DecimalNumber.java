/*
 * Decimal XML value that, after the inherited end-of-element handling, limits the parsed number to
 * 17 fraction digits and 18 digits in all.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value) {
		super(value);
	}

	public DecimalNumber() {
		super();
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
