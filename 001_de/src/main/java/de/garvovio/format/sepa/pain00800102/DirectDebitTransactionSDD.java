/*
 * Groups the mandate information of a direct debit with an optional creditor scheme identifier.
 * The mandate part comes through the constructor or through parsing at index 0, the scheme
 * identifier through its setter or through parsing at index 1, and printValue writes them in that
 * order.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DirectDebitTransactionSDD extends BaseElement
{
    private static final long serialVersionUID = 1L;
    
    private MandateRelatedInformationSDD mndtRltdInf;
    /**
     * Optional, and left null by the one-argument constructor.
     */
    private PartyIdentificationSEPA3 cdtrSchmeId;

    public MandateRelatedInformationSDD getMndtRltdInf()
    {
        return mndtRltdInf;
    }

    public PartyIdentificationSEPA3 getCdtrSchmeId()
    {
        return cdtrSchmeId;
    }

    public void setCdtrSchmeId(PartyIdentificationSEPA3 cdtrSchmeId)
    {
        this.cdtrSchmeId = cdtrSchmeId;
    }

    public DirectDebitTransactionSDD(MandateRelatedInformationSDD mndtRltdInf)
    {
        this.mndtRltdInf = mndtRltdInf;
    }

    public DirectDebitTransactionSDD()
    {
    }

    @Override
    protected BaseElement createChild      ( ElementParser p, String uri, String ln, String qn ) throws SAXException
    {
        // A child in a foreign namespace is refused with null, so neither field is touched.
        if (!p.isParentUri(uri))
            return null;
        
        if("MndtRltdInf".equals(ln))
        {
            if(!p.allowChild(0))
                return null;
            mndtRltdInf = new MandateRelatedInformationSDD();
            return mndtRltdInf;
        }
        
        if("CdtrSchmeId".equals(ln))
        {
            if(!p.allowChild(1))
                return null;
            cdtrSchmeId = new PartyIdentificationSEPA3();
            return cdtrSchmeId;
        }
        
        return null;
    }

    @Override
    protected void           endElement    ( ElementParser p ) throws SAXException
    {
        // Index 0, MndtRltdInf, is the last and only required child, since CdtrSchmeId has a
        // setter and is not a constructor argument.
        p.checkLastMandatory(0);
    }
    
    @Override
    protected void     printValue     ( XmlWriter w )
    {
        w.writeNamespacedElement(null, "MndtRltdInf", mndtRltdInf);
        w.writeNamespacedElement(null, "CdtrSchmeId", cdtrSchmeId);
    }
}
