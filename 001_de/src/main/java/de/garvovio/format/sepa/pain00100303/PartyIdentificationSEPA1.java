/*
 * Party given by an optional name of 1 to 70 characters and an optional identification choice,
 * read from the Nm and Id tags and written back in that order. It neither overrides endElement nor
 * has a constructor that takes children, and both fields have setters.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max70Text nm;
    private PartySEPAChoice id;

    public Max70Text getNm() {
        return nm;
    }

    public void setNm(Max70Text nm) {
        this.nm = nm;
    }

    public PartySEPAChoice getId() {
        return id;
    }

    public void setId(PartySEPAChoice id) {
        this.id = id;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {

        if (parser.isParentUri(uri)) {
            // Nm holds position 0; returning the assignment keeps the parsed instance in the
            // field.
            if ("Nm".equals(localName) && parser.allowChild(0)) {
                return nm = new Max70Text();
            }
            // Id passes -1 along with its own position 1, because no required tag precedes it: Nm
            // at 0 is optional.
            if ("Id".equals(localName) && parser.allowChild(-1, 1)) {
                return id = new PartySEPAChoice();
            }
        }

        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "Id", id);
    }
}
