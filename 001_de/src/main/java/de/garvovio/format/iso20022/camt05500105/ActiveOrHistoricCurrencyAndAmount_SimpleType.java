/*
 * Checks a parsed decimal amount once its element ends. After the base class has finished its own
 * work, the value must be at least zero, have at most five digits after the point and at most
 * eighteen digits in all.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.DecimalElement.DecimalElementParser;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {
    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
        super(value);
    }

    public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
    }

    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // For example, 1234.567891 has six digits after the point and breaks the five-digit limit.
        // By contrast, 0 and 999.99999 meet all three rules.
        checkMinInclusive(MIN_INCLUSIVE);
        ((DecimalElementParser)parser).limitFractionDigits(5);
        ((DecimalElementParser)parser).limitTotalDigits(18);
    }
}
