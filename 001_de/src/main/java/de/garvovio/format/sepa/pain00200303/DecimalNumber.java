/*
 * A decimal value element that keeps the base decimal parsing and adds digit limits to it: at most
 * 17 fraction digits and at most 18 digits in total.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.DecimalElement;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * BaseElement class
 *
 * "DecimalNumber" 
 */
public class DecimalNumber extends DecimalElement {
	private static final long serialVersionUID = 1L;

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param value
	 */
	public DecimalNumber(BigDecimal value) {
		super(value);
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public DecimalNumber() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.DecimalElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base parsing runs first, so the limits apply to the value it produced. The casts
		// need the parser to be a DecimalElementParser. For example, 1.23456789012345678 has 1 +
		// 17 = 18 digits, while 12.34567890123456789 has 19.
		super.endElement(parser);
		
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}	
}
