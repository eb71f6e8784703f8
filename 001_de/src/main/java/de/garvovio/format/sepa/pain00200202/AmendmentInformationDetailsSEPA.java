/*
 * Holds four child values (OrgnlMndtId, OrgnlCdtrSchmeId, OrgnlDbtrAcct, OrgnlDbtrAgt) and maps
 * them to and from XML. Each value has a setter, and the class has no constructor taking any of
 * them. createChild matches the local name, creates the matching empty child, stores it in its
 * field and returns it for the parser to fill. printValue writes the same four fields in a fixed
 * order. The class adds no endElement check of its own, unlike the single-child classes here that
 * call checkLastMandatory.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmendmentInformationDetailsSEPA extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "AmendmentInformationDetailsSEPA"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private Max35Text orgnlMndtId;

public Max35Text getOrgnlMndtId() { return orgnlMndtId; }

public void setOrgnlMndtId(Max35Text orgnlMndtId) {
    this.orgnlMndtId = orgnlMndtId;
}

private PartyIdentificationSEPA3 orgnlCdtrSchmeId;

public PartyIdentificationSEPA3 getOrgnlCdtrSchmeId() { return orgnlCdtrSchmeId; }

public void setOrgnlCdtrSchmeId(PartyIdentificationSEPA3 orgnlCdtrSchmeId) {
    this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
}

private CashAccountSEPA2 orgnlDbtrAcct;

public CashAccountSEPA2 getOrgnlDbtrAcct() { return orgnlDbtrAcct; }

public void setOrgnlDbtrAcct(CashAccountSEPA2 orgnlDbtrAcct) {
    this.orgnlDbtrAcct = orgnlDbtrAcct;
}

private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;

public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() { return orgnlDbtrAgt; }

public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt) {
    this.orgnlDbtrAgt = orgnlDbtrAgt;
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Children whose URI fails isParentUri, or with an unknown local name, fall through to return
    // null.
    if (parser.isParentUri(uri)) {
        if ("OrgnlMndtId".equals(localName)) {
            // The first child passes index 0 alone; each later child passes -1 plus its position
            // (1 to 3), in the same order printValue uses.
            if (parser.allowChild(0)) {
                return orgnlMndtId = new Max35Text();
            }
        } else
        if ("OrgnlCdtrSchmeId".equals(localName)) {
            // The field is assigned before the new child is returned, so a repeated child that
            // allowChild accepts replaces the earlier object.
            if (parser.allowChild(-1, 1)) {
                return orgnlCdtrSchmeId = new PartyIdentificationSEPA3();
            }
        } else
        if ("OrgnlDbtrAcct".equals(localName)) {
            if (parser.allowChild(-1, 2)) {
                return orgnlDbtrAcct = new CashAccountSEPA2();
            }
        } else
        if ("OrgnlDbtrAgt".equals(localName)) {
            if (parser.allowChild(-1, 3)) {
                return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2();
            }
        }
    }
    return null;
}

@Override
protected void printValue(XmlWriter writer) {
    // This order must stay in step with the indices 0 to 3 in createChild when a child is added or
    // moved.
    writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
    writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
    writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
    writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
}

}
