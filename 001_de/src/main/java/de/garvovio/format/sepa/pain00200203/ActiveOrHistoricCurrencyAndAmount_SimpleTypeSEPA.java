package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {

	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(final BigDecimal amount) {
		super(amount);
	}

	public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
	}
	
	/**
	 * Both bounds are inclusive: 0.01 and 999999999.99 pass, while 0.00 and 1000000000.00 fail.
	 */
	private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
	private final static BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);

		// At most 2 fraction digits and 11 digits in total are allowed; 999999999.99 uses exactly
		// 9 + 2 = 11. The casts assume the parser is a DecimalElementParser.
		checkMinInclusive(MIN_INCLUSIVE);
		checkMaxInclusive(MAX_INCLUSIVE);
		((DecimalElement.DecimalElementParser) parser).limitFractionDigits(2);
		((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
	}
}
