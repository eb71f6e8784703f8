package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information related to an identifier Scheme Name, to identify an entity or an
 * organisation.
 */

public class GenericIdentification20 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Specifies the unique identification of an agent as assigned by an
     * institution.
     */
    public Exact4AlphaNumericText getId()
    {
        return this.id;
    }

    private Exact4AlphaNumericText id;

    /**
     * Entity that assigns the identification.
     */
    public Max35Text getIssr()
    {
        return this.issr;
    }

    private Max35Text issr;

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

    /**
     * Specifies the unique identification of an agent as assigned by an
     * institution.
     * 
     * @param id
     * @param issr Entity that assigns the identification.
     */
    public GenericIdentification20(Exact4AlphaNumericText id, Max35Text issr)
    {
        this.id = id;
        this.issr = issr;
    }

    public GenericIdentification20()
    {
    }

    /**
     * Positions are 0 Id, 1 Issr, 2 SchmeNm. Unlike the sibling types, Issr comes before SchmeNm
     * and is mandatory. That is why SchmeNm checks only its own position: nothing optional can sit
     * between it and Issr.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("Id".equals(localName) && parser.allowChild(0))
            {
                this.id = new Exact4AlphaNumericText();
                return this.id;
            }
            if ("Issr".equals(localName) && parser.allowChild(1))
            {
                this.issr = new Max35Text();
                return this.issr;
            }
            if ("SchmeNm".equals(localName) && parser.allowChild(2))
            {
                this.schmeNm = new Max35Text();
                return this.schmeNm;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 1 is Issr, the last mandatory child, so both Id and Issr must be present.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Order differs from GenericIdentification1: Issr is written before SchmeNm.
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "Issr", this.issr);
        writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
    }
}
