/*
 * Carries the same three identifiers as TaxParty1 (tax ID, registration ID and tax type) plus an
 * authorisation, Authstn, as a fourth child. createChild creates, stores and returns a new object
 * for each child it recognises in the parent namespace. printValue writes them in the order that
 * matches positions 0 to 3. The authorisation is a nested element with its own fields.
 */
package de.garvovio.format.iso20022.camt05200108;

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

    public Max35Text getTaxId() {
        return taxId;
    }

    public void setTaxId(Max35Text value) {
        taxId = value;
    }



    public Max35Text getRegnId() {
        return regnId;
    }

    public void setRegnId(Max35Text value) {
        regnId = value;
    }



    public Max35Text getTaxTp() {
        return taxTp;
    }

    public void setTaxTp(Max35Text value) {
        taxTp = value;
    }



    public TaxAuthorisation1 getAuthstn() {
        return authstn;
    }

    public void setAuthstn(TaxAuthorisation1 value) {
        authstn = value;
    }



    @Override
    protected BaseElement createChild(ElementParser p, String uri, String n, String q) throws SAXException {
        if (p.isParentUri(uri)) {
            // TaxId is checked at position 0 and the rest at (-1, position); Authstn at 3 is the
            // fourth child written.
            if ("TaxId".equals(n) && p.allowChild(0))
                return taxId = new Max35Text();
            else if ("RegnId".equals(n) && p.allowChild(-1, 1))
                return regnId = new Max35Text();
            else if ("TaxTp".equals(n) && p.allowChild(-1, 2))
                return taxTp = new Max35Text();
            else if ("Authstn".equals(n) && p.allowChild(-1, 3))
                return authstn = new TaxAuthorisation1();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter p) {
        // Writes TaxId, RegnId, TaxTp, then the nested Authstn; keep this order in step with the
        // positions in createChild.
        p.writeNamespacedElement(null, "TaxId", taxId);
        p.writeNamespacedElement(null, "RegnId", regnId);
        p.writeNamespacedElement(null, "TaxTp", taxTp);
        p.writeNamespacedElement(null, "Authstn", authstn);
    }
}
