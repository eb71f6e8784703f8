/*
 * Institution wrapper that matches the SEPA2 variant except that its FinInstnId child is a
 * FinancialInstitutionIdentificationSEPA3. Parsing stores the new child in finInstnId, the end of
 * the element checks slot 0, and printing writes the field back.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BranchAndFinancialInstitutionIdentificationSEPA3 extends BaseElement {
private static final long serialVersionUID = 1L;
private FinancialInstitutionIdentificationSEPA3 finInstnId;
public FinancialInstitutionIdentificationSEPA3 getFinInstnId() {
return finInstnId;
}
public BranchAndFinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3 finInstnId) {
this.finInstnId = finInstnId;
}
public BranchAndFinancialInstitutionIdentificationSEPA3() {
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// The object is assigned before it is returned, so the parser fills the instance held in
// finInstnId. Other names or namespaces give null.
if ("FinInstnId".equals(localName) && parser.allowChild(0)) return finInstnId = new FinancialInstitutionIdentificationSEPA3();
}
return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
// Index 0 corresponds to the FinInstnId slot opened in createChild.
parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
writer.writeNamespacedElement(null, "FinInstnId", finInstnId);
}
}
