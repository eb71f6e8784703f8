/*
 * Wraps a single required Id element whose text is an OthrIdentificationCode. Parsing creates that
 * element only for an Id tag in this namespace at position 0. endElement marks that position as
 * required, and printValue writes it back as Id.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement {
    private static final long serialVersionUID = 1L;

    private OthrIdentificationCode id;

    public OthrIdentificationCode getId() {
        return id;
    }

    public OthrIdentification(OthrIdentificationCode id) {
        this.id = id;
    }

    public OthrIdentification() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException {

        // All three conditions must hold; any other tag yields null, and nothing is stored.
        if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0)) {
            return id = new OthrIdentificationCode();
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0, the Id tag, is the last required child.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
    }
}
