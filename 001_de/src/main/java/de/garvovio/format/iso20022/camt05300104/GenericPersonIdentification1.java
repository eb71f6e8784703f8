/*
 * Maps a person identification element with an Id text, a SchmeNm choice and an Issr text to and
 * from Java. On input, the parser calls createChild per child tag in the parent's namespace; the
 * method stores a new object in the matching field and returns it to be populated. endElement
 * closes with checkLastMandatory(0). On output, printValue emits Id, SchmeNm and Issr in the same
 * order as their positions 0, 1 and 2.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an identifier, to identify a person.
 */

public class GenericPersonIdentification1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    public Max35Text getId()
    {
        return this.id;
    }

    private Max35Text id;

    public PersonIdentificationSchemeName1Choice getSchmeNm()
    {
        return this.schmeNm;
    }

    /**
     * Type or source of scheme.
     * 
     * @param schmeNm the schmeNm to set
     */
    public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm)
    {
        this.schmeNm = schmeNm;
    }

    private PersonIdentificationSchemeName1Choice schmeNm;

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
     * Unique and unambiguous identification of a party.
     * 
     * @param id
     */
    public GenericPersonIdentification1(Max35Text id)
    {
        this.id = id;
    }

    public GenericPersonIdentification1()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Each accepted tag creates a new child object, overwriting any earlier value in the
            // same field.
            if ("Id".equals(localName) && parser.allowChild(0))
            {
                this.id = new Max35Text();
                return this.id;
            }
            if ("SchmeNm".equals(localName) && parser.allowChild(1))
            {
                this.schmeNm = new PersonIdentificationSchemeName1Choice();
                return this.schmeNm;
            }
            // Issr passes 0, Id's position and the index that checkLastMandatory gets, together
            // with its own position 2.
            if ("Issr".equals(localName) && parser.allowChild(0, 2))
            {
                this.issr = new Max35Text();
                return this.issr;
            }
        }
        // Returned when the tag is not one of the three names, sits in another namespace, or is
        // refused by allowChild.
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
