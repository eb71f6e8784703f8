/*
 * Amount element that adds a mandatory Ccy attribute to the range-checked decimal of its parent.
 * The attribute is read during parsing and written on output, alongside whatever attributes the
 * parent handles.
 */
package de.garvovio.format.sepa.pain00800302;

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
public ActiveOrHistoricCurrencyAndAmountSEPA(BigDecimal value, ActiveOrHistoricCurrencyCodeEUR ccy) {
super(value);
this.ccy = ccy;
}
public ActiveOrHistoricCurrencyAndAmountSEPA() {
}
@Override
protected void addAttributes(XmlWriter writer) {
// The parent's attributes are written first, and Ccy follows them.
super.addAttributes(writer);
writer.writeAttributeValue("Ccy", ccy);
}
@Override
protected void setAttributes(ElementAttributes attributes) throws SAXException {
super.setAttributes(attributes);
// A fresh EUR code object is stored in ccy before it is parsed into. A reparsed element therefore
// replaces any earlier currency object instead of reusing it.
attributes.parseMandatoryAttribute("Ccy", ccy = new ActiveOrHistoricCurrencyCodeEUR());
}
}
