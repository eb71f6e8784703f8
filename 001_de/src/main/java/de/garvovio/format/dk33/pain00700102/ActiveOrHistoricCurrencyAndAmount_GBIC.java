/*
 * Adds a mandatory Ccy attribute to the range-checked amount of its parent type. The attribute is
 * written after the parent's attributes and read back when attributes are parsed.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_GBIC extends ActiveOrHistoricCurrencyAndAmount_SimpleType {
    private static final long serialVersionUID = 1L;
    //Attribute
    private ActiveOrHistoricCurrencyCode ccy;

    public ActiveOrHistoricCurrencyCode getCcy() {
        return ccy;
    }

    public ActiveOrHistoricCurrencyAndAmount_GBIC(BigDecimal value, ActiveOrHistoricCurrencyCode ccy) {
        super(value);
        this.ccy = ccy;
    }

    /**
     * For Parser internal use
     */
    public ActiveOrHistoricCurrencyAndAmount_GBIC() {
    }

    @Override
    protected void addAttributes(XmlWriter writer) {
        super.addAttributes(writer);
        // Called after super, so any attributes the parent writes come before Ccy.
        writer.writeAttributeValue("Ccy", ccy);
    }

    @Override
    protected void setAttributes(ElementAttributes rdr) throws SAXException {
        super.setAttributes(rdr);
        // The fresh code object is assigned before the call runs, so ccy is non-null even if
        // parseMandatoryAttribute throws.
        rdr.parseMandatoryAttribute("Ccy", (ccy = new ActiveOrHistoricCurrencyCode()));
    }

}
