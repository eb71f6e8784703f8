/*
 * Couples a non-negative amount that allows up to 13 fraction digits with an active or historic
 * currency code. The code is carried as the Ccy attribute of the same element rather than as a
 * child element.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Specifies an amount of money. The amount must not be negative and can have 13 decimal places.
 */
public class ActiveOrHistoricCurrencyAnd13DecimalAmount extends ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType {
    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyCode ccy;

    public ActiveOrHistoricCurrencyCode getCcy() { return ccy; }

    public ActiveOrHistoricCurrencyAnd13DecimalAmount(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
        super(value);
        this.ccy = ccy;
    }
    public ActiveOrHistoricCurrencyAnd13DecimalAmount() { super(); }

    @Override
    protected void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);
        writer.writeAttribute("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        super.setAttributes(attributes);
        // Reading builds a fresh code object each time, so whatever ccy held before parsing is
        // replaced.
        attributes.readAttribute("Ccy", (ccy = new ActiveOrHistoricCurrencyCode()));
    }
}
