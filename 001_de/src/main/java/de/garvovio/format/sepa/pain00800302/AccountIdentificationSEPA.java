/*
 * Account identification element whose only child is IBAN. Parsing creates an IBAN2007Identifier
 * when that child appears. The end of the element asks the parser to check slot 0, and printing
 * emits IBAN from the stored field.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {
private static final long serialVersionUID = 1L;
private IBAN2007Identifier iBAN;
public IBAN2007Identifier getIBAN() {
return iBAN;
}
public AccountIdentificationSEPA(IBAN2007Identifier iBAN) {
this.iBAN = iBAN;
}
public AccountIdentificationSEPA() {
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// Only a local name of IBAN in the parent's namespace matches. The new object goes into iBAN so
// that the parsed text ends up where getIBAN reads it.
if ("IBAN".equals(localName) && parser.allowChild(0)) return iBAN = new IBAN2007Identifier();
}
return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
// Slot 0 matches the index passed to allowChild for IBAN.
parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null, "IBAN", iBAN);
}
}
