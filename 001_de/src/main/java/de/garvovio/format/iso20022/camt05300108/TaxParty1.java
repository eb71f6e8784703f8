package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Details of the parties involved in the tax payments (debtor and creditor).
 */

public class TaxParty1 extends BaseElement {

    private static final long serialVersionUID = 1;

    /**
     * Tax Identification Number of the party.
     */
    private Max35Text taxId;

    /**
     * Tax Identification Number of the party.
     */
    public Max35Text getTaxId() {
        return taxId;
    }

    /**
     * Tax Identification Number of the party.
     */
    public void setTaxId(Max35Text value) {
        taxId = value;
    }

    /**
     * Registration identification information of the party.
     */
    private Max35Text regnId;

    /**
     * Registration identification information of the party.
     */
    public Max35Text getRegnId() {
        return regnId;
    }

    /**
     * Registration identification information of the party.
     */
    public void setRegnId(Max35Text value) {
        regnId = value;
    }

    /**
     * Tax Identification being provided.
     */
    private Max35Text taxTp;

    /**
     * Tax Identification being provided.
     */
    public Max35Text getTaxTp() {
        return taxTp;
    }

    /**
     * Tax Identification being provided.
     */
    public void setTaxTp(Max35Text value) {
        taxTp = value;
    }

    /**
     * TaxId is at position 0, RegnId at 1 and TaxTp at 2, matching the write order in printValue.
     * Other names or namespaces give null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
        if (parser.isParentUri(uri)) {
            // All three fields are Max35Text, so only the element name decides which field a value
            // lands in.
            if ("TaxId".equals(localName) && parser.allowChild(0))
                return taxId = new Max35Text();
            if ("RegnId".equals(localName) && parser.allowChild(-1, 1))
                return regnId = new Max35Text();
            if ("TaxTp".equals(localName) && parser.allowChild(-1, 2))
                return taxTp = new Max35Text();
        }
        return null;      
    }

    /**
     * Keep this order in step with the positions in createChild. TaxParty2 writes the same three
     * elements first, then adds Authstn.
     */
    @Override
    protected void printValue(XmlWriter mw) {
        mw.writeElement(null, "TaxId", taxId);
        mw.writeElement(null, "RegnId", regnId);
        mw.writeElement(null, "TaxTp", taxTp);
    }

}
