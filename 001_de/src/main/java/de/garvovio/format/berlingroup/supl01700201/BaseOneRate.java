package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Specifies the factor used for the conversion of an amount from one currency into another.
 */
public class BaseOneRate extends DecimalElement {
	// ---------- static ----------

	private static final long serialVersionUID = 1L;

	// ---------- contructors ----------

	/**
	 * Creates an instance of base currency exchange rate.
	 *
	 * @param value the base exchange rate for the base currency
	 */
	public BaseOneRate(BigDecimal value) {
		// The digit limits are not applied here, only in endElement while parsing.
		super(value);
	}

	// ---------- parser ----------

	/**
	 * Constructor
	 */
	public BaseOneRate() {
	}

	/**
	 * Cheks if this value matches the additional Constraints.<br/>
	 * fractionDigits: 10, totalDigits: 11<br/>
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// A value may have up to 10 fraction digits and 11 digits in all. 1.2345678901 fits, but
		// 12.3456789012 has 12 digits and fails. No lower bound or pattern is checked.
		super.endElement(parser);

		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(10);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}
}
