/*
 * Carries details of an amended mandate: the original mandate id, the creditor scheme id, the
 * debtor account and the debtor agent. Each has a getter and a setter, and there is no constructor
 * that takes values. When parsing, createChild fills whichever fields appear; printValue writes
 * them back in that same fixed order. The class does not override endElement, so unlike the
 * single-child wrappers it calls no checkLastMandatory when the element closes.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmendmentInformationDetailsSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text orgnlMndtId;

    public Max35Text getOrgnlMndtId() {
        return orgnlMndtId;
    }
    public void setOrgnlMndtId(Max35Text orgnlMndtId) {
        this.orgnlMndtId = orgnlMndtId;
    }

    private PartyIdentificationSEPA4 orgnlCdtrSchmeId;

    public PartyIdentificationSEPA4 getOrgnlCdtrSchmeId() {
        return orgnlCdtrSchmeId;
    }
    public void setOrgnlCdtrSchmeId(PartyIdentificationSEPA4 orgnlCdtrSchmeId) {
        this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
    }

    private CashAccountSEPAMandate orgnlDbtrAcct;

    public CashAccountSEPAMandate getOrgnlDbtrAcct() {
        return orgnlDbtrAcct;
    }
    public void setOrgnlDbtrAcct(CashAccountSEPAMandate orgnlDbtrAcct) {
        this.orgnlDbtrAcct = orgnlDbtrAcct;
    }

    private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;

    public BranchAndFinancialInstitutionIdentificationSEPA2 getOrgnlDbtrAgt() {
        return orgnlDbtrAgt;
    }
    public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt) {
        this.orgnlDbtrAgt = orgnlDbtrAgt;
    }

    // deserialisation support

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Only OrgnlMndtId calls allowChild with the single argument 0. The three later tags pass
        // -1 together with their position 1, 2 or 3, which is the same order printValue uses. Each
        // match replaces its field with a fresh empty object and returns it to be filled. Unknown
        // names, or names in another namespace, give null.
        if (parser.isParentUri(uri)) {
            if ("OrgnlMndtId".equals(localName) && parser.allowChild(0))
                return orgnlMndtId = new Max35Text();
            if ("OrgnlCdtrSchmeId".equals(localName) && parser.allowChild(-1, 1))
                return orgnlCdtrSchmeId = new PartyIdentificationSEPA4();
            if ("OrgnlDbtrAcct".equals(localName) && parser.allowChild(-1, 2))
                return orgnlDbtrAcct = new CashAccountSEPAMandate();
            if ("OrgnlDbtrAgt".equals(localName) && parser.allowChild(-1, 3))
                return orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
        writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
        writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
        writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
    }

}
