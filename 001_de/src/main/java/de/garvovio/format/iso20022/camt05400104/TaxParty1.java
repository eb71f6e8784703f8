/*
 * Holds a tax party with three text children, TaxId, RegnId and TaxTp, read through createChild
 * and written through printValue. Parsing and writing both keep the order TaxId, RegnId, TaxTp,
 * and the setters let code build the same structure by hand.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text taxId;

    private Max35Text regnId;

    private Max35Text taxTp;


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


    @Override
    protected BaseElement createChild(ElementParser parser, String nameSpace,
    	     String localName, String qName) throws SAXException {
        // Names outside the parent namespace, or names not listed here, end in the null return.
        if (parser.isParentUri(nameSpace)) {
            // TaxId is checked at position 0 and the other two at positions 1 and 2. Each branch
            // stores the new Max35Text before returning it, so the getters see the parsed text.
            if ("TaxId".equals(localName) && parser.allowChild(0)) {
                return this.taxId = new Max35Text();
            } else if ("RegnId".equals(localName) && parser.allowChild(-1, 1)) {
                return this.regnId = new Max35Text();
            } else if ("TaxTp".equals(localName) && parser.allowChild(-1, 2)) {
                return this.taxTp = new Max35Text();
            }
        }
        return null;
    }


    @Override
    protected void printValue(XmlWriter out) {
        // The output order follows the position numbers used in createChild.
        out.writeNamespacedElement(null, "TaxId", taxId);
        out.writeNamespacedElement(null, "RegnId", regnId);
        out.writeNamespacedElement(null, "TaxTp", taxTp);
    }

}
