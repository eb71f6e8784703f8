/*
 * Cash account element reduced to a single Id child. Unlike CashAccountSEPA1, it has no currency.
 * Parsing builds the AccountIdentificationSEPA into id, the end of the element checks slot 0, and
 * printing writes Id back.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPA2 extends BaseElement {
private static final long serialVersionUID = 1L;
private AccountIdentificationSEPA id;
public AccountIdentificationSEPA getId() {
return id;
}
public CashAccountSEPA2(AccountIdentificationSEPA id) {
this.id = id;
}
public CashAccountSEPA2() {
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// Storing the object in id before returning it links the parsed content to getId. Foreign
// namespaces and other names give null.
if ("Id".equals(localName) && parser.allowChild(0)) return id = new AccountIdentificationSEPA();
}
return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
// Slot 0 is the Id slot passed to allowChild.
parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null, "Id", id);
}
}
