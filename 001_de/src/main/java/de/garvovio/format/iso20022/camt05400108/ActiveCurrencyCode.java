/*
 * A text value that, when parsed, must match a pattern of exactly three uppercase letters A to Z,
 * as in EUR.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;ActiveCurrencyCode&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class ActiveCurrencyCode extends TextValue
{
    private static final long serialVersionUID = 1L;

    public ActiveCurrencyCode(String value)
    {
        super(value);
    }

    public ActiveCurrencyCode()
    {
        super();
    }

    /**
     * Compiled once and shared by all instances; "EUR" matches, while "eur" and "EU" do not.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // The parser passed in must be a TextParser, or the cast below throws a
        // ClassCastException.
        super.endElement(parser);
        ((TextValue.TextParser)parser).checkPattern(PATTERN);
    }
}
