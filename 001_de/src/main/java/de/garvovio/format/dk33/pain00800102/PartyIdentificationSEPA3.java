/*
 * Wraps a single Id child of type PartySEPA2 and reads and writes it under that element name. The
 * constructor argument is marked required, and endElement runs the closing check.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * Null after the no-argument constructor until an Id child is parsed.
     */
    private PartySEPA2 id;

    public PartySEPA2 getId() {
        return id;
    }


    /**
     * @param _id required.
     */
    public PartyIdentificationSEPA3(PartySEPA2 _id) {
        id = _id;
    }

    public PartyIdentificationSEPA3() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        // Only an Id element in the parent namespace that allowChild accepts is stored; every
        // other child yields null.
        if (parser.isParentUri(namespaceUri)) {
            if ("Id".equals(localName)) {
                if (parser.allowChild(0)) {
                    id = new PartySEPA2();
                    return id;
                }
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Writes the single child under the fixed name Id.
        xmlWriter.writeNamespacedElement(null, "Id", id);
    }


}
