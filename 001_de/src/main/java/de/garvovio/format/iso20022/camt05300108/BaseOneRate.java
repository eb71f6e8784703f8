/*
 * A decimal value whose parsing adds digit limits after the inherited end-of-element handling.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BaseOneRate extends de.garvovio.ebics.DecimalElement {

	private static final long serialVersionUID = 1L;

	public BaseOneRate(java.math.BigDecimal value) {
		super(value);
	}

	public BaseOneRate() {
		super();
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// The parser must be a DecimalElementParser or the casts throw ClassCastException. The
		// limits allow 10 digits after the point within 11 in total, as in 1.2345678901.
		super.endElement(ep);
		((DecimalElement.DecimalElementParser) ep).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser) ep).limitTotalDigits(11);
	}
}
