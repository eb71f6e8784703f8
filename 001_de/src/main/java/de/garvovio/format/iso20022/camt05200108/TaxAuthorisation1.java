/*
 * Holds a tax authorisation made of a title (Titl) and a name (Nm). createChild builds and stores
 * the field for each child it recognises while parsing, and printValue writes both back in the
 * order Titl, then Nm.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text titl;
    private Max140Text nm;

    public Max35Text getTitl() {
        return titl;
    }

    public void setTitl(Max35Text value) {
        titl = value;
    }



    public Max140Text getNm() {
        return nm;
    }

    public void setNm(Max140Text value) {
        nm = value;
    }



    @Override
    protected BaseElement createChild(ElementParser p, String uri, String n, String q) throws SAXException {
        if (p.isParentUri(uri)) {
            // Titl is checked at position 0 and Nm at (-1, 1), which matches Nm's place after Titl
            // in printValue.
            if ("Titl".equals(n) && p.allowChild(0))
                return titl = new Max35Text();
            else if ("Nm".equals(n) && p.allowChild(-1, 1))
                return nm = new Max140Text();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter p) {
        // Both fields are passed even when they were never set; how a missing value comes out is
        // up to XmlWriter.
        p.writeNamespacedElement(null, "Titl", titl);
        p.writeNamespacedElement(null, "Nm", nm);
    }
}
