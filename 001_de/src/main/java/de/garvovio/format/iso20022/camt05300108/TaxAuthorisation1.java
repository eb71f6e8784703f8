package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Information related to tax authorisation.
 */

public class TaxAuthorisation1 extends BaseElement {

    private static final long serialVersionUID = 1;

    /**
     * Title of the person authorising the tax details.
     */
    private Max35Text titl;

    /**
     * Title of the person authorising the tax details.
     */
    public Max35Text getTitl() {
        return titl;
    }

    /**
     * Title of the person authorising the tax details.
     */
    public void setTitl(Max35Text value) {
        titl = value;
    }

    /**
     * Name of the person authorising the tax details.
     */
    private Max140Text nm;

    /**
     * Name of the person authorising the tax details.
     */
    public Max140Text getNm() {
        return nm;
    }

    /**
     * Name of the person authorising the tax details.
     */
    public void setNm(Max140Text value) {
        nm = value;
    }

    /**
     * Titl is at position 0 and Nm at position 1, the order printValue writes them in. Other names
     * or namespaces give null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Titl".equals(localName) && parser.allowChild(0))
                return titl = new Max35Text();
            // Nm is a Max140Text while Titl is a Max35Text, so the two fields do not take the same
            // type.
            if ("Nm".equals(localName) && parser.allowChild(-1, 1))
                return nm = new Max140Text();
        }
        return null;      
    }

    /**
     * Writes in the same order as the positions in createChild; moving a line here breaks that
     * match.
     */
    @Override
    protected void printValue(XmlWriter mw) {
        mw.writeElement(null, "Titl", titl);
        mw.writeElement(null, "Nm", nm);
    }

}
