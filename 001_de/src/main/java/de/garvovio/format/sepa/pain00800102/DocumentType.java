/*
 * Wraps one customer direct-debit initiation: parsing creates it from a CstmrDrctDbtInitn child in
 * the parent's namespace, and printValue writes it back under that name.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Shared by Document, which adds only the name and namespace on top of this content.
     */
    private CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn;

    public CustomerDirectDebitInitiationV02 getCstmrDrctDbtInitn()
    {
        return cstmrDrctDbtInitn;
    }

    public DocumentType(CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn)
    {
        this.cstmrDrctDbtInitn = cstmrDrctDbtInitn;
    }

    public DocumentType()
    {
    }

    @Override
    protected BaseElement createChild      ( ElementParser p, String uri, String ln, String qn ) throws SAXException
    {
        if (!p.isParentUri(uri))
            return null;
        
        if("CstmrDrctDbtInitn".equals(ln))
        {
            // When the parser rejects the child, null is returned and the field keeps its previous
            // value.
            if(!p.allowChild(0))
                return null;
            cstmrDrctDbtInitn = new CustomerDirectDebitInitiationV02();
            return cstmrDrctDbtInitn;
        }
        
        return null;
    }

    @Override
    protected void           endElement    ( ElementParser p ) throws SAXException
    {
        // Index 0 is the only child, so this check covers CstmrDrctDbtInitn.
        p.checkLastMandatory(0);
    }

    @Override
    protected void     printValue     ( XmlWriter w )
    {
        w.writeNamespacedElement(null, "CstmrDrctDbtInitn", cstmrDrctDbtInitn);
    }
}
