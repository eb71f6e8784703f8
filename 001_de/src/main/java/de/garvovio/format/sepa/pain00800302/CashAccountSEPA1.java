/*
 * Cash account element with an Id child and a Ccy child. The constructor takes only the id, while
 * ccy has its own setter. Parsing routes Id to slot 0 and Ccy to slot 1, the end check covers slot
 * 0, and printing emits Id before Ccy.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {
private static final long serialVersionUID = 1L;
private AccountIdentificationSEPA id;
private ActiveOrHistoricCurrencyCode ccy;
public AccountIdentificationSEPA getId() {
return id;
}
public ActiveOrHistoricCurrencyCode getCcy() {
return ccy;
}
public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
this.ccy = ccy;
}
public CashAccountSEPA1(AccountIdentificationSEPA id) {
this.id = id;
}
public CashAccountSEPA1() {
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// Each new object is stored before it is returned, so the parser fills the same instances that the
// getters return.
if ("Id".equals(localName) && parser.allowChild(0)) return id = new AccountIdentificationSEPA();
else if ("Ccy".equals(localName) && parser.allowChild(1)) return ccy = new ActiveOrHistoricCurrencyCode();
}
return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
// Only slot 0, which is Id, is passed to the end check. Ccy at slot 1 is not.
parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null, "Id", id);
// The order, Id and then Ccy, follows slots 0 and 1.
writer.writeNamespacedElement(null, "Ccy", ccy);
}
}
