/*
 * Represents a direct-debit initiation body: one group header followed by a list of payment
 * instruction blocks. During parsing, GrpHdr is stored in its field and every accepted PmtInf
 * child becomes a new PaymentInstructionInformationSDD appended to pmtInfs. printValue writes the
 * header first and then all the blocks in list order.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerDirectDebitInitiationV02 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    
    private GroupHeaderSDD grpHdr;

    public GroupHeaderSDD getGrpHdr()
    {
        return grpHdr;
    }

    /**
     * Starts empty with room for one entry. getPmtInfs returns this list itself, so callers add
     * blocks through it.
     */
    private List<PaymentInstructionInformationSDD> pmtInfs = new ArrayList<>(1);

    public List<PaymentInstructionInformationSDD> getPmtInfs()
    {
        return pmtInfs;
    }

    public CustomerDirectDebitInitiationV02(GroupHeaderSDD grpHdr)
    {
        this.grpHdr = grpHdr;
    }

    public CustomerDirectDebitInitiationV02()
    {
    }

    @Override
    protected BaseElement createChild      ( ElementParser p, String uri, String ln, String qn ) throws SAXException
    {
        if (!p.isParentUri(uri))
            return null;
        
        if("GrpHdr".equals(ln))
        {
            if(!p.allowChild(0))
                return null;
            grpHdr = new GroupHeaderSDD();
            return grpHdr;
        }
        
        if("PmtInf".equals(ln))
        {
            // Uses allowOrIsChild rather than allowChild, matching that PmtInf at index 1 can
            // occur repeatedly, with each occurrence appended in document order.
            if(!p.allowOrIsChild(1))
                return null;
            PaymentInstructionInformationSDD pmtInf = new PaymentInstructionInformationSDD();
            pmtInfs.add(pmtInf);
            return pmtInf;
        }
        
        return null;
    }

    @Override
    protected void           endElement    ( ElementParser p ) throws SAXException
    {
        p.checkLastMandatory(1);
    }
    
    @Override
    protected void     printValue     ( XmlWriter w )
    {
        w.writeNamespacedElement(null, "GrpHdr", grpHdr);
        w.writeElements(null, "PmtInf", pmtInfs);
    }
}
