/*
 * Maps an XML element with Id, SchmeNm and Issr children, each a Max35Text, to and from Java.
 * While parsing, createChild builds a fresh child for each recognised tag in the parent's
 * namespace and returns it for the parser to fill, and endElement then runs checkLastMandatory
 * with index 0. printValue writes the three children in the order of their positions 0, 1 and 2.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an identifier scheme name, to identify an entity or an
 * organisation.
 */

public class GenericIdentification1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public Max35Text getId()
    {
        return this.id;
    }

    private Max35Text id;

    public Max35Text getSchmeNm()
    {
        return this.schmeNm;
    }

    /**
     * @param schmeNm the schmeNm to set
     */
    public void setSchmeNm(Max35Text schmeNm)
    {
        this.schmeNm = schmeNm;
    }

    private Max35Text schmeNm;

    public Max35Text getIssr()
    {
        return this.issr;
    }

    /**
     * @param issr the issr to set
     */
    public void setIssr(Max35Text issr)
    {
        this.issr = issr;
    }

    private Max35Text issr;

    /**
     * Sets only Id, leaving SchmeNm and Issr null. Id has no setter, so this constructor or
     * parsing is the only way to fill it.
     */
    public GenericIdentification1(Max35Text id)
    {
        this.id = id;
    }

    public GenericIdentification1()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Whenever allowChild accepts a repeated tag, the field is replaced with a new
            // instance. Unknown names and other namespaces fall through to null.
            if ("Id".equals(localName) && parser.allowChild(0))
            {
                this.id = new Max35Text();
                return this.id;
            }
            if ("SchmeNm".equals(localName) && parser.allowChild(1))
            {
                this.schmeNm = new Max35Text();
                return this.schmeNm;
            }
            // Issr passes 0 besides its own position 2, the same index that endElement hands to
            // checkLastMandatory.
            if ("Issr".equals(localName) && parser.allowChild(0, 2))
            {
                this.issr = new Max35Text();
                return this.issr;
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
        writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
        writer.writeNamespacedElement(null, "Issr", this.issr);
    }
}
