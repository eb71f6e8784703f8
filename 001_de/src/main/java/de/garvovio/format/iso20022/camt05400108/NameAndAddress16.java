/*
 * Pairs a name of up to 140 characters with a PostalAddress24 address, built either through the
 * two-argument constructor or by createChild during parsing. Nm is gated by allowChild index 0 and
 * Adr by index 1, endElement passes index 1 to checkLastMandatory, and printValue writes Nm before
 * Adr.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class NameAndAddress16 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max140Text nm;
    public Max140Text getNm() {
        return nm;
    }
    private PostalAddress24 adr;
    public PostalAddress24 getAdr() {
        return adr;
    }
    public NameAndAddress16(Max140Text nm,
            PostalAddress24 adr) {
        this.nm = nm;
        this.adr = adr;
    }
    public NameAndAddress16() {}
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String schemaType) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Nm".equals(name)) {
                if (parser.allowChild(0)) return nm = new Max140Text();
            }
            else if ("Adr".equals(name)) {
                // The index 1 given here for Adr is the same value endElement later hands to
                // checkLastMandatory.
                if (parser.allowChild(1)) return adr = new PostalAddress24();
            }
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Runs when the element closes and passes the Adr slot's index; the check itself is done
        // by the parser.
        parser.checkLastMandatory(1);
    }
    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Nm", nm);
        out.writeNamespacedElement(null, "Adr", adr);
    }
}
