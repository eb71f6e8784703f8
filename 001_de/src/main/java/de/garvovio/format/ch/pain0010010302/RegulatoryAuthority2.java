/*
 * Holds the name and country of a regulatory authority as one node in a tree of parsed message
 * elements. During parsing, createChild builds a Max140Text for Nm or a CountryCode for Ctry and
 * keeps it in a field. printValue writes both fields back out, Nm before Ctry.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RegulatoryAuthority2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max140Text nm;

    private CountryCode ctry;

    public Max140Text getNm() {
        return nm;
    }

    public void setNm(Max140Text nm) {
        this.nm = nm;
    }

    public CountryCode getCtry() {
        return ctry;
    }

    public void setCtry(CountryCode ctry) {
        this.ctry = ctry;
    }

    /**
     * Matches only children in the parent's namespace and returns null for any other name. Nm is
     * checked with index 0 and Ctry with -1, 1, the same order printValue writes them in.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String lName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("Nm".equals(lName) && parser.allowChild(0)) {
                nm = new Max140Text();
                return nm;
            }
            if ("Ctry".equals(lName) && parser.allowChild(-1, 1)) {
                ctry = new CountryCode();
                return ctry;
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Nm
        writer.writeNamespacedElement(null, "Nm", nm);

        // Ctry
        writer.writeNamespacedElement(null, "Ctry", ctry);
    }

}
