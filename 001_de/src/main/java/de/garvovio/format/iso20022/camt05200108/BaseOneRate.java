/*
 * A decimal rate element whose parsed value is held to at most 11 digits in total, 10 of them
 * after the decimal point, for example 1.2345678901.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class BaseOneRate extends DecimalElement {
	private static final long serialVersionUID = 1L;
	
	public BaseOneRate(BigDecimal value) {
		super(value);
	}
	
	public BaseOneRate() {}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class handling runs first, then both limits are applied through the parser. The
		// casts require that parser to be a DecimalElementParser.
		super.endElement(parser);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(11);
	}
}
