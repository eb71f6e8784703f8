/*
 * Holds branch details: an optional id, name and postal address, each with a getter and setter.
 * createChild stores them at indexes 0, 1 and 2. printValue writes them in that order. The class
 * does not override endElement.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Class model for 'BranchData2'
 */
public class BranchData2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * 0..1
     */
    private Max35Text id;

    public Max35Text getId() {
        return id;
    }

    public void setId(Max35Text id) {
        this.id = id;
    }

    /**
     * 0..1
     */
    private Max140Text nm;

    public Max140Text getNm() {
        return nm;
    }

    public void setNm(Max140Text nm) {
        this.nm = nm;
    }

    /**
     * 0..1
     */
    private PostalAddress6 pstlAdr;

    public PostalAddress6 getPstlAdr() {
        return pstlAdr;
    }

    public void setPstlAdr(PostalAddress6 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

    /**
     * Zero constructor
     */
    public BranchData2() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Id is checked with the one-argument allowChild at index 0. Nm (index 1) and PstlAdr
        // (index 2) use the two-argument form, passing -1 before their index.
        if (parser.isParentUri(uri)) {
            int pos = 0;
            if ("Id".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.id = new Max35Text();
                    return this.id;
                } else return null;
            }
            pos++;
            if ("Nm".equals(localName)) {
                if (parser.allowChild(-1, pos)) {
                    this.nm = new Max140Text();
                    return this.nm;
                } else return null;
            }
            pos++;
            if ("PstlAdr".equals(localName)) {
                if (parser.allowChild(-1, pos)) {
                    this.pstlAdr = new PostalAddress6();
                    return this.pstlAdr;
                } else return null;
            }
        }
        // Elements from other namespaces, unknown names and children the parser refuses all end
        // here with null.
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The write order matches the indexes used in createChild.
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "Nm", this.nm);
        writer.writeNamespacedElement(null, "PstlAdr", this.pstlAdr);
    }
}
