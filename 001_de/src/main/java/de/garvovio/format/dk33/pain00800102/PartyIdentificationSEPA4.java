/*
 * Holds an optional name Nm and an optional identification Id of type PartySEPA2, both settable
 * after construction. createChild fills them from XML, and printValue writes them back. No
 * endElement override exists in this class.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private Max70Text nm;
    private PartySEPA2 id;

    public Max70Text getNm() {
        return nm;
    }


    /**
     * @param _nm optional.
     */
    public void setNm(Max70Text _nm) {
        nm = _nm;
    }

    public PartySEPA2 getId() {
        return id;
    }


    /**
     * @param _id optional.
     */
    public void setId(PartySEPA2 _id) {
        id = _id;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        // Only Nm and Id in the parent namespace are recognised, each behind its own allowChild
        // check; other names yield null.
        if (parser.isParentUri(namespaceUri)) {
            if ("Nm".equals(localName)) {
                if (parser.allowChild(0)) {
                    nm = new Max70Text();
                    return nm;
                }
            }
            if ("Id".equals(localName)) {
                // Id uses the argument pair -1 and 1, where Nm uses the single index 0.
                if (parser.allowChild(-1, 1)) {
                    id = new PartySEPA2();
                    return id;
                }
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Nm is written before Id because of the order of these calls.
        xmlWriter.writeNamespacedElement(null, "Nm", nm);
        xmlWriter.writeNamespacedElement(null, "Id", id);
    }


}
