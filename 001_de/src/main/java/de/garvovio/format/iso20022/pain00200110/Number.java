/*
 * Decimal value that, once its element closes, has its fraction digits limited to 0 and its total
 * digits to 18 through the parser.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class Number extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public Number(BigDecimal value) {
		super(value);
	}

	public Number() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class parses first. The casts then require the parser to be a
		// DecimalElement.DecimalElementParser.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(0);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
	}
}
