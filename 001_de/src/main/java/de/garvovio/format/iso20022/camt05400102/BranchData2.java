package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a specific branch of a financial institution.
 */
public class BranchData2 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Unique and unambiguous identification of a branch of a financial institution.
    private Max35Text id; // optional
    public Max35Text getId() { return id; }
    public void setId(Max35Text id) { this.id = id; }

    // Name by which a party is known and which is usually used to identify that party.
    private Max140Text nm; // optional
    public Max140Text getNm() { return nm; }
    public void setNm(Max140Text nm) { this.nm = nm; }

    // Postal address of a branch of a financial institution.
    private PostalAddress6 pstlAdr; // optional
    public PostalAddress6 getPstlAdr() { return pstlAdr; }
    public void setPstlAdr(PostalAddress6 pstlAdr) { this.pstlAdr = pstlAdr; }

    /**
     * Created empty for the BrnchId of a financial institution; all three children are optional,
     * and there is no endElement check.
     */
    public BranchData2()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("Id".equals(localName) && parser.allowChild(0))
            {
                    // Id is at position 0.
                    return id = new Max35Text();
            }
            else if("Nm".equals(localName) && parser.allowChild(-1, 1))
            {
                // -1 is passed because no required child comes before Nm, at position 1; PstlAdr
                // uses (-1, 2) the same way.
                return nm = new Max140Text();
            }
            else if("PstlAdr".equals(localName) && parser.allowChild(-1, 2))
            {
                return pstlAdr = new PostalAddress6();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Writes positions 0 to 2 in the order createChild checks.
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    }
}
