/*
 * Institution wrapper whose only child is FinInstnId, typed as
 * FinancialInstitutionIdentificationSEPA2. createChild builds that child while parsing and keeps
 * it in finInstnId. endElement then asks the parser to check slot 0, and printValue writes the
 * child back under FinInstnId.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA2 extends BaseElement {
private static final long serialVersionUID = 1L;
private FinancialInstitutionIdentificationSEPA2 finInstnId;
public FinancialInstitutionIdentificationSEPA2 getFinInstnId() {
return finInstnId;
}
public BranchAndFinancialInstitutionIdentificationSEPA2(FinancialInstitutionIdentificationSEPA2 finInstnId) {
this.finInstnId = finInstnId;
}
public BranchAndFinancialInstitutionIdentificationSEPA2() {
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// Storing the object before returning it ties the parsed content to the field that getFinInstnId
// exposes. Any other name or namespace gives null.
if ("FinInstnId".equals(localName) && parser.allowChild(0)) return finInstnId = new FinancialInstitutionIdentificationSEPA2();
}
return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
// Slot 0 is the one that allowChild used for FinInstnId.
parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
}
}
