/*
 * Accepts one child, only when the namespace URI given equals the literal "##any". It returns the
 * shared SkipElementType.instance rather than a new object. The class keeps no state, so
 * printValue writes nothing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        // Returns null for any other URI, which is treated as a non-match.
        if ("##any".equals(uri) && parser.allowChild(0))
            return SkipElementType.instance;
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
    throws SAXException
    {
        // Requires slot 0 to have been accepted before the envelope closes.
        parser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
    }
}
