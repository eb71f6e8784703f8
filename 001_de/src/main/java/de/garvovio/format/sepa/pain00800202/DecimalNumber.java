package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * A decimal element that applies digit limits when it closes, on top of the base decimal handling.
 */
public class DecimalNumber extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value) {
		super(value);
	}

	public DecimalNumber() {
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base handling runs first. The casts below require the parser to be a
		// DecimalElementParser, or a ClassCastException follows. Fraction digits are capped at 17
		// and total digits at 18.
		super.endElement(parser);
		((DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElementParser)parser).limitTotalDigits(18);
	}

}
