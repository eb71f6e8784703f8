/*
 * Decimal rate limited to 10 fraction and 11 total digits when its element ends: 1.0000000001 (11
 * digits) passes, 12.0000000001 (12 digits) fails, and no sign limit applies.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class PercentageRate extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public PercentageRate(BigDecimal value) {
		super(value);
	}

	/** Constructor used for parsing */
	public PercentageRate() {
		super();
	}

	// Constraints
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The digit limits apply only after the base end handling has run.
		super.endElement(parser);
		((DecimalElementParser) parser).limitFractionDigits(10);
		((DecimalElementParser) parser).limitTotalDigits(11);
	}
}
