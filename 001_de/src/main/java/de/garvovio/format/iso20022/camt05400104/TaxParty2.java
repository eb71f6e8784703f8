/*
 * Holds a tax party with TaxId, RegnId and TaxTp, like TaxParty1, plus a nested TaxAuthorisation1
 * child named Authstn. createChild turns each recognised child name into a new object, stores it
 * in the matching field and hands it to the parser to fill. printValue writes the four fields back
 * in the same order, with Authstn last.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text taxId;

    private Max35Text regnId;

    private Max35Text taxTp;

    private TaxAuthorisation1 authstn;


    /**
     * Returns the TaxId.
     */
    public Max35Text getTaxId() {
    	return taxId;
    }

    public void setTaxId(Max35Text TaxId) {
    	this.taxId = TaxId;
    }

    /**
     * Returns the RegnId.
     */
    public Max35Text getRegnId() {
    	return regnId;
    }

    public void setRegnId(Max35Text RegnId) {
    	this.regnId = RegnId;
    }

    /**
     * Returns the TaxTp.
     */
    public Max35Text getTaxTp() {
    	return taxTp;
    }

    public void setTaxTp(Max35Text TaxTp) {
    	this.taxTp = TaxTp;
    }

    /**
     * Returns the Authstn.
     */
    public TaxAuthorisation1 getAuthstn() {
    	return authstn;
    }

    public void setAuthstn(TaxAuthorisation1 Authstn) {
    	this.authstn = Authstn;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String nameSpace,
    	     String localName, String qName) throws SAXException {
        // Only children in the parser's parent namespace are considered; anything else returns
        // null.
        if (parser.isParentUri(nameSpace)) {
            // The positions passed to allowChild run 0 to 3 in the order TaxId, RegnId, TaxTp,
            // Authstn, which is also the output order.
            if ("TaxId".equals(localName) && parser.allowChild(0)) {
                return this.taxId = new Max35Text();
            } else if ("RegnId".equals(localName) && parser.allowChild(-1, 1)) {
                return this.regnId = new Max35Text();
            } else if ("TaxTp".equals(localName) && parser.allowChild(-1, 2)) {
                return this.taxTp = new Max35Text();
            } else if ("Authstn".equals(localName) && parser.allowChild(-1, 3)) {
                // Authstn is a nested element, so the parser fills the new TaxAuthorisation1
                // through that class's own hooks. The object stays reachable through getAuthstn.
                return this.authstn = new TaxAuthorisation1();
            }
        }
        return null;
    }


    @Override
    protected void printValue(XmlWriter out) {
        // Keep these calls in step with the positions in createChild when adding or moving a
        // child.
        out.writeNamespacedElement(null, "TaxId", taxId);
        out.writeNamespacedElement(null, "RegnId", regnId);
        out.writeNamespacedElement(null, "TaxTp", taxTp);
        out.writeNamespacedElement(null, "Authstn", authstn);
    }

}
