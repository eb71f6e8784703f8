/*
 * Pairs an Nm child of type Max70Text with an Id child of type PartySEPAChoice, set through the
 * setters or while parsing, and writes them back in the order Nm then Id.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private Max70Text nm;
    public Max70Text getNm() {
        return nm;
    }
    public void setNm(Max70Text nm) {
        this.nm = nm;
    }
    private PartySEPAChoice id;
    public PartySEPAChoice getId() {
        return id;
    }
    public void setId(PartySEPAChoice id) {
        this.id = id;
    }
    public PartyIdentificationSEPA1() {}
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Nm".equals(localName) && parser.allowChild(0))
                return nm = new Max70Text();
            // Id hands allowChild the pair (-1,1) while Nm uses the single index 0; this class has
            // no endElement override, so it makes no checkLastMandatory call of its own.
            if ("Id".equals(localName) && parser.allowChild(-1,1))
                return id = new PartySEPAChoice();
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
