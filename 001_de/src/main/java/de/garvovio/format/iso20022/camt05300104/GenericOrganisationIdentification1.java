/*
 * Maps an element made of an Id text, a SchmeNm choice and an Issr text, at positions 0, 1 and 2,
 * to and from Java. Parsing goes through createChild, which creates the matching child in the
 * parent's namespace and returns it for the parser to fill. It then goes through endElement, which
 * hands 0 to checkLastMandatory once the element closes. printValue writes the children back in
 * position order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an identifier scheme name, to identify an
 * organisation.
 */

public class GenericOrganisationIdentification1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public Max35Text getId()
    {
        return this.id;
    }

    private Max35Text id;

    public OrganisationIdentificationSchemeName1Choice getSchmeNm()
    {
        return this.schmeNm;
    }

    /**
     * Type or source of scheme.
     * 
     * @param schmeNm the schmeNm to set
     */
    public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm)
    {
        this.schmeNm = schmeNm;
    }

    private OrganisationIdentificationSchemeName1Choice schmeNm;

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
     * Fills only Id, the one field without a setter. SchmeNm and Issr remain null until set.
     */
    public GenericOrganisationIdentification1(Max35Text id)
    {
        this.id = id;
    }

    public GenericOrganisationIdentification1()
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
            // SchmeNm is itself a BaseElement, so the object returned here is filled by the parser
            // in turn through its own child handling.
            if ("SchmeNm".equals(localName) && parser.allowChild(1))
            {
                this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
                return this.schmeNm;
            }
            if ("Issr".equals(localName) && parser.allowChild(0, 2))
            {
                this.issr = new Max35Text();
                return this.issr;
            }
        }
        // Reached for any other local name, for a foreign namespace, or when allowChild rejects
        // the position.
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
