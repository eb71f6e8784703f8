/*
 * Holds the single Cd child of a creditor reference type, built either through the constructor or
 * while parsing, and writes it back as a Cd element.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement
{
    private static final long serialVersionUID = 1L;
    
    private DocumentType3CodeSEPA cd;
    
    public DocumentType3CodeSEPA getCd()
    {
        return cd;
    }

    public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd)
    {
        this.cd = cd;
    }

    public CreditorReferenceTypeCodeSEPA()
    {
    }

    @Override
    protected BaseElement createChild      ( ElementParser p, String uri, String ln, String qn ) throws SAXException
    {
        // A child in any namespace other than the parent's is refused by returning null, so it is
        // never stored in cd.
        if (!p.isParentUri(uri))
            return null;
        
        if("Cd".equals(ln))
        {
            // If the parser rejects Cd at position 0, null is returned and the field keeps its
            // previous value.
            if(!p.allowChild(0))
                return null;
            cd = new DocumentType3CodeSEPA();
            return cd;
        }
        
        return null;
    }

    @Override
    protected void           endElement    ( ElementParser p ) throws SAXException
    {
        p.checkLastMandatory(0);
    }
    
    @Override
    protected void     printValue     ( XmlWriter w )
    {
        w.writeNamespacedElement(null, "Cd", cd);
    }
}
