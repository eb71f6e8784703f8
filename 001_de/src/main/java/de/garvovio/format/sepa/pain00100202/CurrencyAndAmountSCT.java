/*
 * Decimal amount that carries its currency as a Ccy attribute. The value goes through the
 * inherited decimal handling, while this class converts between the attribute text and a
 * java.util.Currency.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;
import java.util.Currency;

import org.xml.sax.SAXException;

public class CurrencyAndAmountSCT extends CurrencyAndAmount_SimpleTypeSCT {

    private static final long serialVersionUID = 1L;

    private Currency ccy;

    public CurrencyAndAmountSCT() {
    }

    public Currency getCcy() {
        return ccy;
    }

    public CurrencyAndAmountSCT(BigDecimal value, Currency ccy) {
        super(value);
        this.ccy = ccy;
    }

    @Override
    public void addAttributes(XmlWriter printer) {
        // ccy must be non-null here because getCurrencyCode is called on it directly; an instance
        // from the no-arg constructor gets it only from setAttributes.
        printer.writeAttribute("Ccy", ccy.getCurrencyCode());
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        // Currency.getInstance throws IllegalArgumentException for text that is not an ISO 4217
        // code, for example "EURO", while "EUR" yields the euro.
        ccy = Currency.getInstance(attributes.getMandatoryValue("Ccy"));
    }

}
