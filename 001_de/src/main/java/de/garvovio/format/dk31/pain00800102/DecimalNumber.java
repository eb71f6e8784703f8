/*
 * Decimal value whose end-of-element step first runs the inherited handling. It then casts the
 * parser to DecimalElementParser, which throws ClassCastException for any other parser type, and
 * caps the value at 17 fraction digits and 18 total digits.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {

	private static final long serialVersionUID = 1;

	public DecimalNumber( BigDecimal value ) {
		super( value );
	}

	public DecimalNumber(){
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
