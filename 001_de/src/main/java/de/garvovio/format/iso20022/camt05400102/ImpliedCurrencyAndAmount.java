/*
 * Decimal amount element that, after base parsing, rejects values below zero and applies limits of
 * five fraction digits and eighteen digits in total.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ImpliedCurrencyAndAmount extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public ImpliedCurrencyAndAmount(BigDecimal value) {
        super(value);
    }

    public ImpliedCurrencyAndAmount() {
    }

    /**
     * Zero passes, because the bound is inclusive.
     */
    private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // For example, 1234567890123.12345 has 5 fraction digits and 18 digits in total, the most
        // that both limits allow.
        checkMinInclusive(MIN_INCLUSIVE);
        ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
        ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
    }
}
