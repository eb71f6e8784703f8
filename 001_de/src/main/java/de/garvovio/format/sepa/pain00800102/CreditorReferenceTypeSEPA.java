/*
 * Models a creditor reference type with a required CdOrPrtry child and an optional Issr text.
 * Parsing fills each field from the matching XML child, and printValue writes both back in the
 * same order.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Required, and set only through the constructor or parsing, since it has no setter.
     */
    private CreditorReferenceTypeCodeSEPA cdOrPrtry;
    private Max35Text issr;
    
    public CreditorReferenceTypeCodeSEPA getCdOrPrtry()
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

    public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry)
    {
        this.cdOrPrtry = cdOrPrtry;
    }

    public CreditorReferenceTypeSEPA()
    {
    }

    @Override
    protected BaseElement createChild      ( ElementParser p, String uri, String ln, String qn ) throws SAXException
    {
        if (!p.isParentUri(uri))
            return null;
        
        // Indexes follow child order, 0 for CdOrPrtry and 1 for Issr, and each one is handed to
        // the parser's allowChild check before the field is replaced.
        if("CdOrPrtry".equals(ln))
        {
            if(!p.allowChild(0))
                return null;
            cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
            return cdOrPrtry;
        }
        
        if("Issr".equals(ln))
        {
            if(!p.allowChild(1))
                return null;
            issr = new Max35Text();
            return issr;
        }
        
        return null;
    }

    @Override
    protected void           endElement    ( ElementParser p ) throws SAXException
    {
        // Passes 0, the index of CdOrPrtry, which is the last and only child the constructor
        // requires.
        p.checkLastMandatory(0);
    }

    @Override
    protected void           printValue     ( XmlWriter w )
    {
        w.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        w.writeNamespacedElement(null, "Issr", issr);
    }
}
