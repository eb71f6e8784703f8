/*
 * Stands in for a wildcard payload whose content is accepted but not modelled. Child elements are
 * handed to a shared skip element instead of being stored, and nothing is written back on output.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Class model for 'SkipPayload' (xs:any, unprocessed)
 */
public class SkipPayload extends BaseElement {

    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Only the literal URI "##any" is matched. When the parser allows position 0, the shared
        // SkipElementType.instance receives the child, so no content is kept on this object.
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
    public SkipPayload() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    /**
     * Left empty, so none of the skipped content is written back.
     */
    @Override
    protected void printValue(XmlWriter writer) {
    }
}
