/*
 * Maps an element with an Id text, a Tp code, an Issr code and a ShrtNm text, at positions 0 to 3,
 * to and from Java. For each start tag in the parent's namespace, the parser calls createChild,
 * which stores a new child in the matching field and returns it to be filled. When the element
 * closes, endElement hands index 0 to checkLastMandatory. printValue writes the four children in
 * that same position order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous way to identify an organisation.
 */

public class GenericIdentification32 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Identification assigned by an institution.
     */
    public Max35Text getId()
    {
        return this.id;
    }

    private Max35Text id;

    public PartyType3Code getTp()
    {
        return this.tp;
    }

    /**
     * @param tp the tp to set
     */
    public void setTp(PartyType3Code tp)
    {
        this.tp = tp;
    }

    private PartyType3Code tp;

    /**
     * Issr holds a PartyType4Code, a different code type from the PartyType3Code in Tp.
     */
    public PartyType4Code getIssr()
    {
        return this.issr;
    }

    /**
     * @param issr the issr to set
     */
    public void setIssr(PartyType4Code issr)
    {
        this.issr = issr;
    }

    private PartyType4Code issr;

    public Max35Text getShrtNm()
    {
        return this.shrtNm;
    }

    /**
     * Short name of the party.
     * 
     * @param shrtNm the shrtNm to set
     */
    public void setShrtNm(Max35Text shrtNm)
    {
        this.shrtNm = shrtNm;
    }

    private Max35Text shrtNm;

    /**
     * @param id Identification assigned by an institution.
     */
    public GenericIdentification32(Max35Text id)
    {
        this.id = id;
    }

    public GenericIdentification32()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Id".equals(localName) && parser.allowChild(0))
            {
                this.id = new Max35Text();
                return this.id;
            }
            if ("Tp".equals(localName) && parser.allowChild(1))
            {
                this.tp = new PartyType3Code();
                return this.tp;
            }
            // Issr and ShrtNm pass 0 ahead of their own positions 2 and 3; 0 is Id's position and
            // the index that checkLastMandatory receives. Tp, at position 1, passes only its own
            // position.
            if ("Issr".equals(localName) && parser.allowChild(0, 2))
            {
                this.issr = new PartyType4Code();
                return this.issr;
            }
            if ("ShrtNm".equals(localName) && parser.allowChild(0, 3))
            {
                this.shrtNm = new Max35Text();
                return this.shrtNm;
            }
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
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "Tp", this.tp);
        writer.writeNamespacedElement(null, "Issr", this.issr);
        writer.writeNamespacedElement(null, "ShrtNm", this.shrtNm);
    }
}
