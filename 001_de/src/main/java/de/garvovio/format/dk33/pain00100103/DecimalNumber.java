package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement
{
	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value) {
		super(value);
	}

	public DecimalNumber() {
	}

	/**
	 * Once the base class has taken the value, it may have at most 17 fraction digits and 18
	 * digits in all. For example, 1.5 has 1 fraction digit and 2 digits in all.
	 */
	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		super.endElement(parser);
    	((DecimalElement.DecimalElementParser)parser).limitFractionDigits( 17 );		// Limit to maximal number of fraction digits
    	((DecimalElement.DecimalElementParser)parser).limitTotalDigits( 18 );		// Limit to maximal number of total digits
	}
}
