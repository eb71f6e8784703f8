/*
 * Identifies a tax party by a tax ID, a registration ID and a tax type, each a Max35Text.
 * createChild creates and stores a new object for each child it recognises in the parent namespace
 * and returns it for the parser to fill. printValue writes TaxId, RegnId and TaxTp in that order,
 * which matches the positions 0, 1 and 2 that createChild passes.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text taxId;
    private Max35Text regnId;
    private Max35Text taxTp;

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



    @Override
    protected BaseElement createChild(ElementParser p, String uri, String n, String q) throws SAXException {
        if (p.isParentUri(uri)) {
            // Only TaxId uses the single-argument allowChild; later children pass -1 before their
            // position.
            if ("TaxId".equals(n) && p.allowChild(0))
                return taxId = new Max35Text();
            else if ("RegnId".equals(n) && p.allowChild(-1, 1))
                return regnId = new Max35Text();
            else if ("TaxTp".equals(n) && p.allowChild(-1, 2))
                return taxTp = new Max35Text();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter p) {
        // If a child is added, keep this order aligned with the positions in createChild.
        p.writeNamespacedElement(null, "TaxId", taxId);
        p.writeNamespacedElement(null, "RegnId", regnId);
        p.writeNamespacedElement(null, "TaxTp", taxTp);
    }
}
