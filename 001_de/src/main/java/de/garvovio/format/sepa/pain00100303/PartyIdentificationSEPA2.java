/*
 * Party with a required name, an optional postal address and an optional identification choice,
 * parsed from Nm, PstlAdr and Id at positions 0 to 2 and printed in that order. Only the name is
 * set by the constructor; the other two fields have setters. endElement marks position 0 as the
 * last required child.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max70Text nm;
    private PostalAddressSEPA pstlAdr;
    private PartySEPAChoice id;

    public Max70Text getNm() {
        return nm;
    }

    public PostalAddressSEPA getPstlAdr() {
        return pstlAdr;
    }

    public void setPstlAdr(PostalAddressSEPA pstlAdr) {
        this.pstlAdr = pstlAdr;
    }

    public PartySEPAChoice getId() {
        return id;
    }

    public void setId(PartySEPAChoice id) {
        this.id = id;
    }

    public PartyIdentificationSEPA2(Max70Text nm) {
        this.nm = nm;
    }

    public PartyIdentificationSEPA2() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {

        if (parser.isParentUri(uri)) {
            if ("Nm".equals(localName) && parser.allowChild(0)) {
                return nm = new Max70Text();
            }
            // PstlAdr is offered only at position 1, after the name.
            if ("PstlAdr".equals(localName) && parser.allowChild(1)) {
                return pstlAdr = new PostalAddressSEPA();
            }
            // Id passes 0 along with its own position 2, because Nm at 0 is the last required tag
            // before it and the optional PstlAdr at 1 may be missing.
            if ("Id".equals(localName) && parser.allowChild(0, 2)) {
                return id = new PartySEPAChoice();
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0, the name, is the last required child.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Id", id);
    }
}
