/*
 * Acts as an opaque container: a child whose URI equals the literal "##any" at position 0 is
 * handed to the shared SkipElementType.instance, so nothing is stored, and printValue emits no
 * content.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if ("##any".equals(uri) && parser.allowChild(0))  return SkipElementType.instance;

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 0, the only position createChild uses.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
    }

}
