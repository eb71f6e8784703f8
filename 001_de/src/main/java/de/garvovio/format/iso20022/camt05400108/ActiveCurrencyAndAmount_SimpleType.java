/*
 * A decimal amount that must be at least 0 and fit within 5 fraction digits and 18 digits in
 * total, with these limits applied when its element ends during parsing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;ActiveCurrencyAndAmount&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class ActiveCurrencyAndAmount_SimpleType extends DecimalElement
{
    private static final long serialVersionUID = 1L;

    public ActiveCurrencyAndAmount_SimpleType(BigDecimal value)
    {
        super(value);
    }

    public ActiveCurrencyAndAmount_SimpleType()
    {
        super();
    }

    /**
     * This is an inclusive lower bound, so 0 itself is allowed and negative amounts are not.
     */
    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Example: 1234567890123.12345 has 13 + 5 = 18 digits, 5 of them after the point, which is
        // the most both limits allow. The parser passed in must be a DecimalElementParser for the
        // casts below.
        super.endElement(parser);
        checkMinInclusive(MIN_INCLUSIVE);
        ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(5);
        ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
    }
}
