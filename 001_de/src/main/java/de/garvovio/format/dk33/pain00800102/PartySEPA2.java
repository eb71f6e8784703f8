/*
 * Wraps a single PrvtId child of type PersonIdentificationSEPA2, read from XML and written back
 * under that name. The constructor argument is marked required, and endElement performs the
 * closing check.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPA2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * Null after the no-argument constructor until a PrvtId child is parsed.
     */
    private PersonIdentificationSEPA2 prvtId;

    public PersonIdentificationSEPA2 getPrvtId() {
        return prvtId;
    }


    /**
     * @param _prvtId required.
     */
    public PartySEPA2(PersonIdentificationSEPA2 _prvtId) {
        prvtId = _prvtId;
    }

    public PartySEPA2() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // Only a PrvtId element in the parent namespace that allowChild accepts is kept;
            // anything else yields null.
            if ("PrvtId".equals(localName)) {
                if (parser.allowChild(0)) {
                    prvtId = new PersonIdentificationSEPA2();
                    return prvtId;
                }
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Closes with checkLastMandatory at index 0, the index that PrvtId passes to allowChild.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // Writes the single child under the fixed name PrvtId.
        xmlWriter.writeNamespacedElement(null, "PrvtId", prvtId);
    }


}
