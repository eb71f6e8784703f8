/*
 * A non-negative decimal amount that also carries a mandatory currency code in its Ccy attribute,
 * for example an element with Ccy="EUR" and the text 12.50. The value and its checks come from the
 * superclass. This class adds only the attribute, written in addAttributes and read in
 * setAttributes.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Class for generating and parsing &lt;ActiveCurrencyAndAmount&gt; of a BankToCustomerDebitCreditNotificationV08.
 */
public class ActiveCurrencyAndAmount extends ActiveCurrencyAndAmount_SimpleType
{
    private static final long serialVersionUID = 1L;

    private ActiveCurrencyCode ccy;

    public ActiveCurrencyCode getCcy()
    {
        return ccy;
    }

    public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy)
    {
        super(value);
        this.ccy = ccy;
    }

    public ActiveCurrencyAndAmount()
    {
        super();
    }

    @Override
    protected void addAttributes(XmlWriter writer)
    {
        super.addAttributes(writer);
        // Written after whatever attributes the superclass writes.
        writer.writeAttributeValue("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
        super.setAttributes(attributes);
        // A fresh code object on every parse, so a reused instance never keeps an earlier
        // currency; the attribute is required.
        ccy = new ActiveCurrencyCode();
        attributes.parseMandatoryAttribute("Ccy", ccy);
    }
}
