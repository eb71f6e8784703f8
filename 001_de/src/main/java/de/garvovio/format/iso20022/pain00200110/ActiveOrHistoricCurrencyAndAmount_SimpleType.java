package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * A non-negative amount of money with at most 5 fraction and 18 total digits.
 */
public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {

	private static final long serialVersionUID = 1L;


	/**
	 * Constructs a ActiveOrHistoricCurrencyAndAmount_SimpleType with the given content.
	 */
	public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}


 	public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
 	}

	private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after the superclass has read the number. For example, 0 passes and -0.01 fails the
		// minimum. 12.345678 has six fraction digits, one too many, while 1234567890123.45678 uses
		// exactly 18 digits. The parser must be a DecimalElementParser, or the casts throw.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
	}

}
