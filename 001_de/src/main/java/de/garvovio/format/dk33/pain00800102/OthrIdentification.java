/*
 * Wraps a single Id child whose content is an OthrIdentificationCode, reading it from XML and
 * writing it back under the element name Id.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * Null after the no-argument constructor until parsing reaches an Id child.
     */
    private OthrIdentificationCode id;

    public OthrIdentificationCode getId() {
        return id;
    }


    /**
     * @param _id required.
     */
    public OthrIdentification(OthrIdentificationCode _id) {
        id = _id;
    }

    public OthrIdentification() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        // Only an Id element in the parent namespace that allowChild accepts is stored; any other
        // child yields null.
        if (parser.isParentUri(namespaceUri)) {
            if ("Id".equals(localName)) {
                if (parser.allowChild(0)) {
                    id = new OthrIdentificationCode();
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
        // Writes the one child under the fixed name Id, using the value held in id at that moment.
        xmlWriter.writeNamespacedElement(null, "Id", id);
    }


}
