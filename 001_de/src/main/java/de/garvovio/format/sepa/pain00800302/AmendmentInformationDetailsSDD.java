/*
 * Mandate amendment details with four children: the original mandate id, the original creditor
 * scheme id, the original debtor account and the original debtor agent. createChild maps each
 * child name to a new object and stores it in the matching field. printValue writes the fields
 * back in the same order, and each field can also be read or replaced through its accessors. There
 * is no endElement override, so this element asks the parser for no end check.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmendmentInformationDetailsSDD extends BaseElement {
private static final long serialVersionUID = 1L;
private RestrictedIdentificationSEPA2 orgnlMndtId;
private PartyIdentificationSEPA4 orgnlCdtrSchmeId;
private CashAccountSEPA2 orgnlDbtrAcct;
private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;
public RestrictedIdentificationSEPA2 getOrgnlMndtId() {
return orgnlMndtId;
}
public void setOrgnlMndtId(RestrictedIdentificationSEPA2 orgnlMndtId) {
this.orgnlMndtId = orgnlMndtId;
}
public PartyIdentificationSEPA4 getOrgnlCdtrSchmeId() {
return orgnlCdtrSchmeId;
}
public void setOrgnlCdtrSchmeId(PartyIdentificationSEPA4 orgnlCdtrSchmeId) {
this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
}
public CashAccountSEPA2 getOrgnlDbtrAcct() {
return orgnlDbtrAcct;
}
public void setOrgnlDbtrAcct(CashAccountSEPA2 orgnlDbtrAcct) {
this.orgnlDbtrAcct = orgnlDbtrAcct;
}
public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() {
return orgnlDbtrAgt;
}
public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt) {
this.orgnlDbtrAgt = orgnlDbtrAgt;
}
@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
if (parser.isParentUri(uri)) {
// OrgnlMndtId uses the one-argument form with slot 0. The other three children pass -1 together
// with slots 1 to 3, and these slot numbers follow the order that printValue uses.
if ("OrgnlMndtId".equals(localName) && parser.allowChild(0)) return orgnlMndtId = new RestrictedIdentificationSEPA2();
else if ("OrgnlCdtrSchmeId".equals(localName) && parser.allowChild(-1, 1)) return orgnlCdtrSchmeId = new PartyIdentificationSEPA4();
else if ("OrgnlDbtrAcct".equals(localName) && parser.allowChild(-1, 2)) return orgnlDbtrAcct = new CashAccountSEPA2();
else if ("OrgnlDbtrAgt".equals(localName) && parser.allowChild(-1, 3)) return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2();
}
// Names from other namespaces, and unknown local names, are not claimed by this element.
return null;
}
@Override
protected void printValue(XmlWriter writer) {
// Output order runs from slot 0 to slot 3, the same numbers passed to allowChild.
writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
}
}
