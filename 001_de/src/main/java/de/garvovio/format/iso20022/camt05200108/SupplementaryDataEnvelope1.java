/*
 * Hands any child whose namespace equals the string "##any" to the shared SkipElementType
 * instance, and keeps no fields, so an instance carries no parsed data.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        // Compares the namespace against the literal "##any" instead of calling isParentUri as the
        // other types here do.
        if("##any".equals(uri))
        {
            if(parser.allowChild(0))
                return SkipElementType.instance;
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // arbitrary content is skipped while parsing, so nothing is kept to write
    }
}
