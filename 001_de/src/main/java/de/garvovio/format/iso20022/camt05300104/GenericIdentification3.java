package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an identifier scheme name, to identify an entity or an
 * organisation.
 */

public class GenericIdentification3 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Specifies the unique identification of an account as assigned by the
     * account servicer.
     */
    public Max35Text getId()
    {
        return this.id;
    }

    private Max35Text id;

    public Max35Text getIssr()
    {
        return this.issr;
    }

    /**
     * Entity that assigns the identification.
     * 
     * @param issr the issr to set
     */
    public void setIssr(Max35Text issr)
    {
        this.issr = issr;
    }

    private Max35Text issr;

    /**
     * @param id Specifies the unique identification of an account as assigned by
     *        the account servicer.
     */
    public GenericIdentification3(Max35Text id)
    {
        this.id = id;
    }

    public GenericIdentification3()
    {
    }

    /**
     * Only two positions: 0 Id, 1 Issr. Issr directly follows Id, so a single index is enough.
     */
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
            if ("Issr".equals(localName) && parser.allowChild(1))
            {
                this.issr = new Max35Text();
                return this.issr;
            }
        }
        // Children outside the parent namespace or with other names are not created.
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Id at position 0 is the only mandatory child; Issr may be missing.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Order must match positions 0 and 1 in createChild.
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "Issr", this.issr);
    }
}
