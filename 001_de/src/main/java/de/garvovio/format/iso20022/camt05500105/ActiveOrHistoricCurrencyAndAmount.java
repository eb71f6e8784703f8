/*
 * Adds a required currency attribute, Ccy, to the decimal amount, so that an amount such as 12.50
 * with Ccy EUR is read and written as a single object. The attribute is written after the base
 * class's attributes and parsed after them as well.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyCode ccy;

    public ActiveOrHistoricCurrencyCode getCcy() {
        return ccy;
    }

    public ActiveOrHistoricCurrencyAndAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
        super(value);
        this.ccy = ccy;
    }

    public ActiveOrHistoricCurrencyAndAmount() {
    }

    @Override
    protected void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);
        writer.writeAttributeValue("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        super.setAttributes(attributes);
        // The new code object is assigned to ccy inside the call, so the field holds the very
        // object passed to parseMandatoryAttribute, which addAttributes later writes.
        attributes.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCode());
    }
}
