/*
 * Pairs a CreditorReferenceType2, which carries a CdOrPrtry choice and an optional Issr, with a
 * Ref text; createChild builds whichever child tag arrives and printValue writes Tp before Ref.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformation2  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private CreditorReferenceType2 tp;
    /**
     * Reference information, as structured or unstructured reference, provided by the creditor to allow the identification of the underlying documents.
     */
    private Max35Text ref;

    public CreditorReferenceType2 getTp()
    {
        return tp;
    }

    public void setTp(CreditorReferenceType2 tp) 
    {
        this.tp = tp;
    }

    public Max35Text getRef()
    {
        return ref;
    }

    public void setRef(Max35Text ref) 
    {
        this.ref = ref;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        // Tags outside the parent's namespace, unknown names, and names whose allowChild call
        // fails all end at the null return.
        if (parser.isParentUri(parentUri))
        {
            if ("Tp".equals(parentLocalName) && parser.allowChild(0))
            {
                tp = new CreditorReferenceType2();
                return tp;
            }
            else if ("Ref".equals(parentLocalName) && parser.allowChild(-1, 1))
            {
                ref = new Max35Text();
                return ref;
            }   
        }
        return null;    
    }

    @Override 
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ref", ref);
    }
}
