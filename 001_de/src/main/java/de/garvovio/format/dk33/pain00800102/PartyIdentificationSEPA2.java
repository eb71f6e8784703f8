/*
 * Holds a party with a name Nm, which the constructor marks required, an optional postal address
 * PstlAdr and an optional identification Id. Nm is set only by the constructor or by parsing,
 * while the other two also have setters. createChild turns each recognised child name into a new
 * field value, endElement runs the closing check, and printValue writes the fields in the order
 * Nm, PstlAdr, Id.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * No setter exists for nm, so outside parsing it is set only through the one-argument
     * constructor.
     */
    private Max70Text nm;
    private PostalAddressSEPA pstlAdr;
    private PartySEPAChoice id;

    public Max70Text getNm() {
        return nm;
    }


    public PostalAddressSEPA getPstlAdr() {
        return pstlAdr;
    }


    /**
     * @param _pstlAdr optional.
     */
    public void setPstlAdr(PostalAddressSEPA _pstlAdr) {
        pstlAdr = _pstlAdr;
    }

    public PartySEPAChoice getId() {
        return id;
    }


    /**
     * @param _id optional.
     */
    public void setId(PartySEPAChoice _id) {
        id = _id;
    }


    /**
     * @param _nm required.
     */
    public PartyIdentificationSEPA2(Max70Text _nm) {
        nm = _nm;
    }

    public PartyIdentificationSEPA2() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("Nm".equals(localName)) {
                if (parser.allowChild(0)) {
                    nm = new Max70Text();
                    return nm;
                }
            }
            if ("PstlAdr".equals(localName)) {
                // PstlAdr passes index 1 to allowChild, after the 0 used for Nm.
                if (parser.allowChild(1)) {
                    pstlAdr = new PostalAddressSEPA();
                    return pstlAdr;
                }
            }
            if ("Id".equals(localName)) {
                // Id uses the pair 0 and 2, unlike the single indices of the two names before it.
                if (parser.allowChild(0, 2)) {
                    id = new PartySEPAChoice();
                    return id;
                }
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The closing check uses index 0, the same index that Nm passes to allowChild.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Call order sets the output order, so PstlAdr always falls between Nm and Id.
        xmlWriter.writeNamespacedElement(null, "Nm", nm);
        xmlWriter.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        xmlWriter.writeNamespacedElement(null, "Id", id);
    }


}
