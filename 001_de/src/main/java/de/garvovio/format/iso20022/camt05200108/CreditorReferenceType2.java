/*
 * Pairs a CdOrPrtry choice with an issuer text. The choice has no setter, so it is set only
 * through the one-argument constructor or by parsing; the issuer also has a setter. createChild
 * fills either field from the matching child element, endElement runs the parser's mandatory check
 * with 0, and printValue writes CdOrPrtry before Issr.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType2  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Specifies the type of creditor reference.
     */
    private CreditorReferenceType1Choice cdOrPrtry;
    /**
     * Entity that assigns the credtitor reference type.
     */
    private Max35Text issr;

    public CreditorReferenceType1Choice getCdOrPrtry()
    {
        return cdOrPrtry;
    }
   
    public Max35Text getIssr()
    {
        return issr;
    }

    public void setIssr(Max35Text issr) 
    {
        this.issr = issr;
    }

    public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry)
    {
        this.cdOrPrtry = cdOrPrtry;
    }
    
    public CreditorReferenceType2()
    {
    }
    
    /**
     * "CdOrPrtry" creates a fresh CreditorReferenceType1Choice, which then builds its own inner
     * holder for the Cd or Prtry element. "Issr" yields a Max35Text, and anything else yields
     * null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (parser.isParentUri(parentUri))
        {
            if ("CdOrPrtry".equals(parentLocalName) && parser.allowChild(0))
            {
                cdOrPrtry = new CreditorReferenceType1Choice();
                return cdOrPrtry;
            }
            else if ("Issr".equals(parentLocalName) && parser.allowChild(1))
            {
                issr = new Max35Text();
                return issr;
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
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
