/*
 * Decimal amount that must not be negative. After the base class has parsed the text, endElement
 * checks the value against the lower bound and passes digit limits to the parser.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAndAmount extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public ImpliedCurrencyAndAmount( BigDecimal initialValue ) {
		super( initialValue );
	}

	public ImpliedCurrencyAndAmount() {
		super();
	}

	private final static BigDecimal MIN_INCLUSIVE=new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// super runs first so the value exists. For example, -0.01 fails the 0 bound and 0 passes.
		// The casts then require a DecimalElementParser, which receives a limit of 5 fraction
		// digits and 18 digits in total.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}

}
