/*
 * Wraps a single PrvtId child of type PersonIdentificationSEPA2. It is set by the constructor, or
 * created while parsing when a PrvtId tag in the parent's namespace passes allowChild(0). It is
 * checked with checkLastMandatory(0) on close and written back under the PrvtId tag.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPA2 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private PersonIdentificationSEPA2 prvtId;
    public PersonIdentificationSEPA2 getPrvtId() {
        return prvtId;
    }
    public PartySEPA2(PersonIdentificationSEPA2 prvtId) {
        this.prvtId = prvtId;
    }
    public PartySEPA2() {}
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("PrvtId".equals(localName) && parser.allowChild(0))
                return prvtId = new PersonIdentificationSEPA2();
        }
        // Any other tag or namespace returns null, so no child object is made for it.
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
        writer.writeNamespacedElement(null, "PrvtId", prvtId);
    }
}
