/*
 * An amount element that adds a Ccy attribute of type CurrencyCodeEUR to the decimal it inherits.
 * The attribute is written in addAttributes and read back in setAttributes.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.ElementAttributes;
import de.garvovio.ebics.XmlWriter;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class CurrencyAndAmountSEPA extends CurrencyAndAmount_SimpleTypeSEPA {

private static final long serialVersionUID = 1L;

private CurrencyCodeEUR ccy;

public CurrencyCodeEUR getCcy() { return ccy; }

public CurrencyAndAmountSEPA(BigDecimal decimal, CurrencyCodeEUR ccy) {
    super(decimal);
    this.ccy = ccy;
}

public CurrencyAndAmountSEPA() {}

@Override
protected void addAttributes(XmlWriter writer) {
    // The superclass attributes are written first, then Ccy.
    super.addAttributes(writer);
    writer.writeAttributeValue("Ccy", ccy);
}

@Override
protected void setAttributes(ElementAttributes attributes) throws SAXException {
    super.setAttributes(attributes);
    // A fresh CurrencyCodeEUR is stored in the field before it is handed to
    // parseMandatoryAttribute, so the field holds that object even if parsing it throws.
    attributes.parseMandatoryAttribute("Ccy", ccy = new CurrencyCodeEUR());
}

}
