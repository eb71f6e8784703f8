/*
 * Holds an optional name Nm and an optional identification Id, both settable after construction.
 * It maps them to and from XML child elements. No endElement override exists here, so no closing
 * check runs in this class.
 */
package de.garvovio.format.dk33.pain00800102;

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


    /**
     * @param _nm optional.
     */
    public void setNm(Max70Text _nm) {
        nm = _nm;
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


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        // Nm and Id are the only names handled, each guarded by its own allowChild call; any other
        // child yields null.
        if (parser.isParentUri(namespaceUri)) {
            if ("Nm".equals(localName)) {
                if (parser.allowChild(0)) {
                    nm = new Max70Text();
                    return nm;
                }
            }
            if ("Id".equals(localName)) {
                // Id is checked with the argument pair -1 and 1 rather than the single 0 used for
                // Nm.
                if (parser.allowChild(-1, 1)) {
                    id = new PartySEPAChoice();
                    return id;
                }
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // The order of these two calls fixes the output order, Nm before Id.
        xmlWriter.writeNamespacedElement(null, "Nm", nm);
        xmlWriter.writeNamespacedElement(null, "Id", id);
    }


}
