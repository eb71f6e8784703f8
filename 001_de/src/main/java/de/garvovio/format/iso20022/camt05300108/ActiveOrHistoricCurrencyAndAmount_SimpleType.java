/*
 * Decimal amount element that is checked once its content ends, against a lower bound of zero and
 * against limits of 5 fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
        super(value);
    }

    public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
        super();
    }

    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        // The inherited end handling runs before the bound and digit checks below.
        super.endElement(parser);

        // Zero is passed as the inclusive bound, so -0.01 falls below it. The casts that follow
        // require the parser to be a DecimalElement.DecimalElementParser, and any other type
        // throws ClassCastException. A value such as 1234.56789 has 5 fraction digits and 9 total
        // digits, which is within both limits.
        checkMinInclusive(MIN_INCLUSIVE);

        ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
        ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);

    }
}
