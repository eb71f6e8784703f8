/*
 * Carries an Nm that the one-argument constructor takes, plus PstlAdr and Id children that have
 * setters. Parsing assigns each field as its tag arrives, and printValue emits Nm, PstlAdr and Id
 * in that fixed order.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private Max70Text nm;
    public Max70Text getNm() {
        return nm;
    }
    private PostalAddressSEPA pstlAdr;
    public PostalAddressSEPA getPstlAdr() {
        return pstlAdr;
    }
    public void setPstlAdr(PostalAddressSEPA pstlAdr) {
        this.pstlAdr = pstlAdr;
    }
    private PartySEPAChoice id;
    public PartySEPAChoice getId() {
        return id;
    }
    public void setId(PartySEPAChoice id) {
        this.id = id;
    }
    public PartyIdentificationSEPA2(Max70Text nm) {
        this.nm = nm;
    }
    public PartyIdentificationSEPA2() {}
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Nm".equals(localName) && parser.allowChild(0))
                return nm = new Max70Text();
            // The numbers given to allowChild line up with the printing order: Nm uses 0, PstlAdr
            // uses 1, and Id uses the pair (0,2), whose second value is its own slot.
            if ("PstlAdr".equals(localName) && parser.allowChild(1))
                return pstlAdr = new PostalAddressSEPA();
            if ("Id".equals(localName) && parser.allowChild(0,2))
                return id = new PartySEPAChoice();
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Only index 0, the Nm slot, is passed here, which fits Nm being the single value the
        // constructor requires.
        parser.checkLastMandatory(0);
        
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
        writer.writeNamespacedElement(null, "Id", id);
    }
}
