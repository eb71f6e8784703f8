/*
 * Adds a Ccy attribute, limited to EUR, to the range-checked decimal amount of the parent class.
 * The parent's attributes are handled first, both when writing and when parsing.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmountSEPA extends ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {

    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyCodeEUR ccy;

    public ActiveOrHistoricCurrencyCodeEUR getCcy() {
        return ccy;
    }

    // standard constructor

    public ActiveOrHistoricCurrencyAndAmountSEPA(BigDecimal value, ActiveOrHistoricCurrencyCodeEUR ccy) {
        super(value);
        this.ccy = ccy;
    }

    // deserialisation support

    public ActiveOrHistoricCurrencyAndAmountSEPA() {
    }

    @Override
    protected void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);

        writer.writeAttributeValue("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes attr) throws SAXException {
        super.setAttributes(attr);

        // The field is assigned before parseMandatoryAttribute runs, so ccy already holds the new
        // code object even if parsing the attribute throws.
        attr.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCodeEUR());
    }

}
