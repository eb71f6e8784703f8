/*
 * Wraps one Id child of type PartySEPA2. The child is created when an Id tag in the parent's
 * namespace passes allowChild(0), checked with checkLastMandatory(0) when the element closes, and
 * written back under the Id tag.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private PartySEPA2 id;
    public PartySEPA2 getId() {
        return id;
    }
    /**
     * The constructor sets the only child directly, so a built instance has its Id before any
     * printing without going through the parser.
     */
    public PartyIdentificationSEPA3(PartySEPA2 id) {
        this.id = id;
    }
    public PartyIdentificationSEPA3() {}
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Id".equals(localName) && parser.allowChild(0))
                return id = new PartySEPA2();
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
