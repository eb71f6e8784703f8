/*
 * Accepts child content during parsing without storing any of it, and printValue writes nothing of
 * its own.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {
    private static final long serialVersionUID = 1l;



    public SupplementaryDataEnvelope1() {
    }



    /** Any child element is accepted and skipped. */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        // Only the namespace value "##any" is matched here, instead of the parent-namespace test
        // used by the other elements. Every match returns the one shared SkipElementType instance,
        // so nothing is kept on this object.
        if ("##any".equals(namespaceURI) && parser.allowChild(0)) {
            return SkipElementType.instance;
        }
        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter out) {

    }

}
