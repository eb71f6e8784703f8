package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/** A number of monetary units specified in a currency where the unit of currency is implied by the context. */
public class ImpliedCurrencyAndAmount extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public ImpliedCurrencyAndAmount(BigDecimal value) {
	super(value);
    }

    public ImpliedCurrencyAndAmount() {
    }

    /**
     * A zero amount is accepted, while any negative amount is rejected.
     */
    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
	super.endElement(parser);
	// Together these enforce a value of at least 0, at most 5 decimal places and at most 18 digits
	// in total. For example, 1234567890123.12345 (13 + 5 digits) passes, while 0.123456 fails on
	// its sixth decimal place.
	checkMinInclusive(MIN_INCLUSIVE);
	((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
	((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
    }

}
