/*
 * Holds an Nm fixed by the constructor and a PstlAdr that can also be set later. Parsing creates
 * each as its tag arrives in the parent's namespace, and printValue writes Nm before PstlAdr.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA5 extends BaseElement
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
    public PartyIdentificationSEPA5(Max70Text nm) {
        this.nm = nm;
    }
    public PartyIdentificationSEPA5() {}
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
        String qName) throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Nm takes index 0 and PstlAdr index 1, the same order printValue uses; any other tag
            // returns null.
            if ("Nm".equals(localName) && parser.allowChild(0))
                return nm = new Max70Text();
            if ("PstlAdr".equals(localName) && parser.allowChild(1))
                return pstlAdr = new PostalAddressSEPA();
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Only 0, the index Nm was parsed under, is passed, which fits Nm being the one value the
        // constructor requires.
        parser.checkLastMandatory(0);
        
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    }
}
