package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Proprietary means to identify a financial institution, when an organisational
 * identification scheme identification code or name can be provided.
 */

public class GenericFinancialIdentification1 extends BaseElement
{
    /**
     * Fixed at 1; changing it makes previously serialized instances of this class unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unique and unambiguous identification of a party.
     */
    public Max35Text getId()
    {
        return this.id;
    }

    private Max35Text id;

    public FinancialIdentificationSchemeName1Choice getSchmeNm()
    {
        return this.schmeNm;
    }

    /**
     * Type or source of scheme.
     * 
     * @param schmeNm the schmeNm to set
     */
    public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm)
    {
        this.schmeNm = schmeNm;
    }

    private FinancialIdentificationSchemeName1Choice schmeNm;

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
    public GenericFinancialIdentification1(Max35Text id)
    {
        this.id = id;
    }

    public GenericFinancialIdentification1()
    {
    }

    /**
     * Child positions are 0 Id, 1 SchmeNm, 2 Issr, in the order printValue writes them. Issr also
     * names position 0, the mandatory Id, so it is accepted when the optional SchmeNm is left out.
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
            if ("SchmeNm".equals(localName) && parser.allowChild(1))
            {
                this.schmeNm = new FinancialIdentificationSchemeName1Choice();
                return this.schmeNm;
            }
            if ("Issr".equals(localName) && parser.allowChild(0, 2))
            {
                this.issr = new Max35Text();
                return this.issr;
            }
        }
        // Elements from another namespace or with an unknown name are not created here.
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 0 is the position of Id, the last mandatory child.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Keep this order in step with the positions used in createChild.
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
        writer.writeNamespacedElement(null, "Issr", this.issr);
    }
}
