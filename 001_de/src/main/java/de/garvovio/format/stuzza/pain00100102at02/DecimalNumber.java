/*
 * Holds a decimal number whose digit counts are checked after the base class handles it. Unlike
 * the amount type, it sets no lower bound, so negative values are not rejected here.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * <pre>
 *     xsd:decimal
 *     xsd:totalDigits value="18"
 *     xsd:fractionDigits value="17"
 * </pre>
 *
 */
public class DecimalNumber extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public DecimalNumber(BigDecimal value) {
		super(value);
	}

	public DecimalNumber() {
	}

	protected void endElement(ElementParser parser) throws SAXException
	{
		// Base handling runs before the digit limits are applied.
		super.endElement(parser);

		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(17);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}
}
