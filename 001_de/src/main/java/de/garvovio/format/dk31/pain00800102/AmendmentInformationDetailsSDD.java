/*
 * Holds an original mandate ID, an original creditor scheme identification, an original debtor
 * account and an original debtor agent. Parsing creates each child when its element name is met
 * and stores it in the matching field. printValue writes the four back in one fixed order, and the
 * setters let callers fill them when building a document instead.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class AmendmentInformationDetailsSDD extends BaseElement {

    private static final long serialVersionUID = 1L;

    private RestrictedIdentificationSEPA1 orgnlMndtId;

    private PartyIdentificationSEPA4 orgnlCdtrSchmeId;

    private CashAccountSEPAMandate orgnlDbtrAcct;

    private BranchAndFinancialInstitutionIdentificationSEPA2 orgnlDbtrAgt;

    public RestrictedIdentificationSEPA1 getOrgnlMndtId() {
        return orgnlMndtId;
    }

    /**
     * Each setter replaces the child object directly; the getters return those same instances and
     * printValue writes them.
     */
    public void setOrgnlMndtId(RestrictedIdentificationSEPA1 orgnlMndtId) {
        this.orgnlMndtId = orgnlMndtId;
    }

    public PartyIdentificationSEPA4 getOrgnlCdtrSchmeId() {
        return orgnlCdtrSchmeId;
    }

    public void setOrgnlCdtrSchmeId(PartyIdentificationSEPA4 orgnlCdtrSchmeId) {
        this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
    }

    public CashAccountSEPAMandate getOrgnlDbtrAcct() {
        return orgnlDbtrAcct;
    }

    public void setOrgnlDbtrAcct(CashAccountSEPAMandate orgnlDbtrAcct) {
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
            if ("OrgnlMndtId".equals(localName)) {
                // OrgnlMndtId is accepted at position 0 with the one-argument allowChild. The
                // later children instead pass -1 together with their own position, 1 to 3.
                if (parser.allowChild(0)) return (orgnlMndtId = new RestrictedIdentificationSEPA1());
            }
            if ("OrgnlCdtrSchmeId".equals(localName)) {
                if (parser.allowChild(-1, 1)) return (orgnlCdtrSchmeId = new PartyIdentificationSEPA4());
            }
            if ("OrgnlDbtrAcct".equals(localName)) {
                if (parser.allowChild(-1, 2)) return (orgnlDbtrAcct = new CashAccountSEPAMandate());
            }
            if ("OrgnlDbtrAgt".equals(localName)) {
                if (parser.allowChild(-1, 3)) return (orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA2());
            }
        }
        // Unknown names, or a position refused by allowChild, return null and leave the fields
        // unchanged.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The output order follows the positions 0 to 3 passed to allowChild while parsing.
        writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
        writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
        writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
        writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
    }

}
