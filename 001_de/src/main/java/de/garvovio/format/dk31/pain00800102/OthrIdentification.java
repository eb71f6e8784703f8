/*
 * Wraps a single Id child of type OthrIdentificationCode. Parsing creates and stores it when an Id
 * tag in the parent's namespace passes allowChild(0), endElement runs the parser's
 * checkLastMandatory(0) when the element closes, and printValue writes the child back under the Id
 * tag.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement
{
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
        String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Id".equals(localName) && parser.allowChild(0))
                return id = new OthrIdentificationCode();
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
        writer.writeNamespacedElement(null, "Id", id);
    }
}
