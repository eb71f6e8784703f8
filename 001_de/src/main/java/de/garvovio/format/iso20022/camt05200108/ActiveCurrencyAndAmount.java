/*
 * Represents a non-negative amount whose currency travels as a Ccy attribute on the same element.
 * The checks on the number come from the parent class, and this class adds reading and writing of
 * that attribute.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Specifies an amount of money. The amount must not be negative and can have 5 decimal places.
 */
public class ActiveCurrencyAndAmount extends ActiveCurrencyAndAmount_SimpleType {
    private static final long serialVersionUID = 1L;

    private ActiveCurrencyCode ccy;

    public ActiveCurrencyCode getCcy() { return ccy; }

    public ActiveCurrencyAndAmount(BigDecimal value, ActiveCurrencyCode ccy) {
        super(value);
        this.ccy = ccy;
    }
    public ActiveCurrencyAndAmount() { super(); }

    @Override
    protected void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);
        writer.writeAttribute("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        super.setAttributes(attributes);
        // A new code object is assigned on every read, so a parsed attribute replaces whatever ccy
        // held before.
        attributes.readAttribute("Ccy", (ccy = new ActiveCurrencyCode()));
    }
}
