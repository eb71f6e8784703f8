/*
 * A decimal that must be at least 0, with up to 13 fraction digits and 18 digits in total, with
 * these limits applied when its element ends during parsing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;ActiveOrHistoricCurrencyAnd13DecimalAmount&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType extends DecimalElement
{
    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType(BigDecimal value)
    {
        super(value);
    }

    public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType()
    {
        super();
    }

    /**
     * Zero passes; any negative value fails.
     */
    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Example: 12345.1234567890123 has 5 + 13 = 18 digits and sits at both limits, while one
        // more decimal place exceeds the 13 allowed. The casts below require the parser to be a
        // DecimalElementParser.
        super.endElement(parser);
        checkMinInclusive(MIN_INCLUSIVE);
        ((DecimalElement.DecimalElementParser)parser).limitFractionDigits(13);
        ((DecimalElement.DecimalElementParser)parser).limitTotalDigits(18);
    }
}
