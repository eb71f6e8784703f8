/*
 * Holds an Nm child of type Max70Text and an Id child of type PartySEPA2, both with setters.
 * Parsing fills them by tag name, and printValue writes Nm then Id.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private Max70Text nm;
    public Max70Text getNm() {
        return nm;
    }
    public void setNm(Max70Text nm) {
        this.nm = nm;
    }
    private PartySEPA2 id;
    public PartySEPA2 getId() {
        return id;
    }
    public void setId(PartySEPA2 id) {
        this.id = id;
    }
    public PartyIdentificationSEPA4() {}
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Nm".equals(localName) && parser.allowChild(0))
                return nm = new Max70Text();
            // Id passes allowChild the pair (-1,1) while Nm uses 0, and with no endElement
            // override nothing here asks the parser to check mandatory children when the element
            // closes.
            if ("Id".equals(localName) && parser.allowChild(-1,1))
                return id = new PartySEPA2();
        }
        return null;
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "Id", id);
    }
}
