/*
 * Describes a branch by its id, name and postal address, three parts that each have a getter and a
 * setter. createChild fills the part named by the incoming child in the parent namespace and
 * returns it, or returns null otherwise. printValue writes Id, Nm and PstlAdr in that order.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/*
 * <p>Java class for BranchData2 complex type.
 */

public class BranchData2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * All three fields start as null, since no constructor sets them. This class defines no
     * endElement of its own, so parsing ends here without any extra check.
     */
    private Max35Text id;
    private Max140Text nm;
    private PostalAddress6 pstlAdr;

    public Max35Text getId() {
        return id;
    }

    public void setId(Max35Text id) {
        this.id = id;
    }

    public Max140Text getNm() {
        return nm;
    }

    public void setNm(Max140Text nm) {
        this.nm = nm;
    }

    public PostalAddress6 getPstlAdr() {
        return pstlAdr;
    }

    public void setPstlAdr(PostalAddress6 pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(uri))
        {
            // Id asks allowChild about position 0. Nm and PstlAdr use allowChild(-1, n) with n set
            // to 1 and 2, matching the order in which printValue writes them.
            if (("Id").equals(localName)) {
                if (parser.allowChild(0)) {
                    id = new Max35Text();
                    return id;
                }
            }
            if (("Nm").equals(localName)) {
                if (parser.allowChild(-1, 1)) {
                    nm = new Max140Text();
                    return nm;
                }
            }
            if (("PstlAdr").equals(localName)) {
                if (parser.allowChild(-1, 2)) {
                    pstlAdr = new PostalAddress6();
                    return pstlAdr;
                }
            }
        }
        return null;
    }

    /**
     * A field that is still null is passed to the writer unchanged, so an unset part is left to
     * XmlWriter to handle.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    }
}
