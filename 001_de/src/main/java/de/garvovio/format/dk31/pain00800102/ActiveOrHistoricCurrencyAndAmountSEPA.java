/*
 * Adds a Ccy attribute, limited to the EUR code type, to the range-checked SEPA amount. It reads
 * the attribute when the element's attributes are parsed and writes it after the base attributes.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmountSEPA extends ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA {

    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyCodeEUR ccy;

    public ActiveOrHistoricCurrencyCodeEUR getCcy() {
        return ccy;
    }

    public ActiveOrHistoricCurrencyAndAmountSEPA(java.math.BigDecimal value, ActiveOrHistoricCurrencyCodeEUR ccy) {
        super(value);
        this.ccy = ccy;
    }

    public ActiveOrHistoricCurrencyAndAmountSEPA() {
    }

    @Override
    protected void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);
        writer.writeAttributeValue("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes reader) throws SAXException {
        super.setAttributes(reader);
        // Ccy is read with parseMandatoryAttribute into a fresh currency code object, which is
        // assigned to ccy first, so getCcy returns that same object afterwards.
        reader.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCodeEUR());
    }

}
