/*
 * Holds the original mandate details of an amendment: a mandate id, a creditor scheme id, a debtor
 * account and a debtor agent. Each is kept in its own field with a getter and setter. Parsing maps
 * each child name to a new typed object and returns it for the parser to fill. Writing emits the
 * four children in a fixed order, which matches the positions passed to allowChild. No
 * end-of-element check is overridden here.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmendmentInformationDetails6_GBIC extends BaseElement {
    private static final long serialVersionUID = 1L;
    private Max35Text orgnlMndtId;
    private PartyIdentification32_GBIC_3 orgnlCdtrSchmeId;
    private CashAccount16_GBIC orgnlDbtrAcct;
    private BranchAndFinancialInstitutionIdentification4_GBIC orgnlDbtrAgt;

    public Max35Text getOrgnlMndtId() {
        return orgnlMndtId;
    }

    public void setOrgnlMndtId(Max35Text orgnlMndtId) {
        this.orgnlMndtId = orgnlMndtId;
    }

    public PartyIdentification32_GBIC_3 getOrgnlCdtrSchmeId() {
        return orgnlCdtrSchmeId;
    }

    public void setOrgnlCdtrSchmeId(PartyIdentification32_GBIC_3 orgnlCdtrSchmeId) {
        this.orgnlCdtrSchmeId = orgnlCdtrSchmeId;
    }

    public CashAccount16_GBIC getOrgnlDbtrAcct() {
        return orgnlDbtrAcct;
    }

    public void setOrgnlDbtrAcct(CashAccount16_GBIC orgnlDbtrAcct) {
        this.orgnlDbtrAcct = orgnlDbtrAcct;
    }

    public BranchAndFinancialInstitutionIdentification4_GBIC getOrgnlDbtrAgt() {
        return orgnlDbtrAgt;
    }

    public void setOrgnlDbtrAgt(BranchAndFinancialInstitutionIdentification4_GBIC orgnlDbtrAgt) {
        this.orgnlDbtrAgt = orgnlDbtrAgt;
    }

    @Override
    protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
        // Only names in the parent's namespace count. A refused allowChild breaks out to the same
        // null result as an unknown name.
        k:
        if (par.isParentUri(namespaceURI)) {
            if ("OrgnlMndtId".equals(localName)) {
                // OrgnlMndtId uses the one-argument form with position 0. The later three pass a
                // second argument of 1, 2 and 3, which follows their write order.
                if (!par.allowChild(0)) {
                    break k;
                }
                // Each match replaces the field with a new empty object, discarding any value set
                // earlier through the setter.
                orgnlMndtId = new Max35Text();
                return orgnlMndtId;
            }
            if ("OrgnlCdtrSchmeId".equals(localName)) {
                if (!par.allowChild(-1, 1)) {
                    break k;
                }
                orgnlCdtrSchmeId = new PartyIdentification32_GBIC_3();
                return orgnlCdtrSchmeId;
            }
            if ("OrgnlDbtrAcct".equals(localName)) {
                if (!par.allowChild(-1, 2)) {
                    break k;
                }
                orgnlDbtrAcct = new CashAccount16_GBIC();
                return orgnlDbtrAcct;
            }
            if ("OrgnlDbtrAgt".equals(localName)) {
                if (!par.allowChild(-1, 3)) {
                    break k;
                }
                orgnlDbtrAgt = new BranchAndFinancialInstitutionIdentification4_GBIC();
                return orgnlDbtrAgt;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // This order is the one the allowChild positions count through. Reordering these lines
        // would write elements in an order that differs from those positions.
        writer.writeNamespacedElement(null, "OrgnlMndtId", orgnlMndtId);
        writer.writeNamespacedElement(null, "OrgnlCdtrSchmeId", orgnlCdtrSchmeId);
        writer.writeNamespacedElement(null, "OrgnlDbtrAcct", orgnlDbtrAcct);
        writer.writeNamespacedElement(null, "OrgnlDbtrAgt", orgnlDbtrAgt);
    }

}
