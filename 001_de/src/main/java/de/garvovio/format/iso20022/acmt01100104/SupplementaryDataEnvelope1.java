/*
 * Models the envelope that wraps supplementary data as an unprocessed wildcard. Any child in the
 * "##any" namespace goes to the shared SkipElementType.instance, so the content is neither kept
 * nor written back.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Class model for 'SupplementaryDataEnvelope1' (xs:any, unprocessed)
 */
public class SupplementaryDataEnvelope1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Only the literal URI "##any" matches, and the parser must allow position 0.
        if ("##any".equals(uri)) {
            if (parser.allowChild(0)) {
                return SkipElementType.instance;
            }
        }
        return null;
    }

    /**
     * Zero constructor
     */
    public SupplementaryDataEnvelope1() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /**
     * Writes nothing, because none of the skipped content is stored.
     */
    @Override
    protected void printValue(XmlWriter writer) {
    }
}
