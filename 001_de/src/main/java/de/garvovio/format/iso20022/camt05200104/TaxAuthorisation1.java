/*
 * Holds an optional title and name for a tax authorisation. createChild creates Titl or Nm as they
 * arrive and returns the object to fill, and printValue writes them in that order. No mandatory
 * check is made when the element ends.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAuthorisation1 extends BaseElement {
    private static final long serialVersionUID = 1l;


    private Max35Text titl;

    public Max35Text getTitl() {
        return titl;
    }

    public void setTitl(Max35Text titl) {
        this.titl = titl;
    }

    private Max140Text nm;


    public Max140Text getNm() {
        return nm;
    }

    public void setNm(Max140Text nm) {
        this.nm = nm;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            // Positions 0 and 1 follow the declaration and output order of titl and nm.
            if ("Titl".equals(localName) && parser.allowChild(0)) {
                titl = new Max35Text();
                return titl;
            }
            if ("Nm".equals(localName) && parser.allowChild(-1,1)) {
                nm = new Max140Text();
                return nm;
            }
        }
        return null;
    }



    @Override
    protected void printValue(XmlWriter out) {

        out.writeNamespacedElement(null, "Titl", titl);
        out.writeNamespacedElement(null, "Nm", nm);

    }

}
