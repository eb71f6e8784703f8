package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 *XML type Acmt017_00104.ActiveCurrencyAndAmount_SimpleType.
 */
public class ActiveCurrencyAndAmount_SimpleType extends DecimalElement {
	private static final long serialVersionUID = 1L;

	public ActiveCurrencyAndAmount_SimpleType(BigDecimal value) {
		super(value);
	}

	public ActiveCurrencyAndAmount_SimpleType() {
		//nothing to do
	}

	private static final BigDecimal MIN_INCLUSIVE=new BigDecimal("0");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// Rejects negative amounts, then allows at most 5 fraction and 18 total digits, e.g.
		// 1234567890123.12345 fits. The parser must be a DecimalElementParser, or the casts throw.
		checkMinInclusive(MIN_INCLUSIVE);
		((DecimalElementParser)parser).limitFractionDigits(5);
		((DecimalElementParser)parser).limitTotalDigits(18);
	}

}
