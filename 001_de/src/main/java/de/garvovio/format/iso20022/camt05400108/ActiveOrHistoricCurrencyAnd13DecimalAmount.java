/*
 * A non-negative decimal amount with up to 13 fraction digits, tagged with a Ccy attribute of type
 * ActiveOrHistoricCurrencyCode. The value and its digit checks come from the superclass.
 * addAttributes writes the currency after the superclass attributes, and setAttributes reads it as
 * a required attribute into a fresh code object on each parse.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;ActiveOrHistoricCurrencyAnd13DecimalAmount&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class ActiveOrHistoricCurrencyAnd13DecimalAmount extends ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType
{
    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyCode ccy;

    public ActiveOrHistoricCurrencyCode getCcy()
    {
        return ccy;
    }

    public ActiveOrHistoricCurrencyAnd13DecimalAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy)
    {
        super(value);
        this.ccy = ccy;
    }

    public ActiveOrHistoricCurrencyAnd13DecimalAmount()
    {
        super();
    }

    @Override
    protected void addAttributes(XmlWriter writer)
    {
        super.addAttributes(writer);
        writer.writeAttributeValue("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
        super.setAttributes(attributes);
        // A new code object each time, so the currency of a reused instance is replaced rather
        // than kept from an earlier parse.
        ccy = new ActiveOrHistoricCurrencyCode();
        attributes.parseMandatoryAttribute("Ccy", ccy);
    }
}
