/*
 * Pairs an amount value with an active or historic currency code that is written and read as the
 * Ccy attribute. Limits on the number itself are left to the parent simple type.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Specifies an amount of money with an active or historic currency code.
 */
public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyCode ccy;

    public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }

    /**
     * ccy has no setter, so apart from parsing, this constructor is the only way to give an amount
     * its currency.
     */
    public ActiveOrHistoricCurrencyAndAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
        super(value);
        this.ccy = ccy;
    }
    public ActiveOrHistoricCurrencyAndAmount() { super(); }

    @Override
    protected void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);
        writer.writeAttribute("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        super.setAttributes(attributes);
        attributes.readAttribute("Ccy", (ccy = new ActiveOrHistoricCurrencyCode()));
    }
}
