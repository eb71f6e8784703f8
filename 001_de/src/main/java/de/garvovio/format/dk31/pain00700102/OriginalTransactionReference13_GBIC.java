/*
 * Mirrors the plain direct debit element class, but with field types that carry the _GBIC suffix,
 * so parsing builds those variant classes for the children. The ElementParser calls createChild
 * for each child element. createChild checks the namespace, matches the local name and lets
 * allowChild accept the child at its position, 0 to 12. It then stores a new empty object in the
 * field and returns it for the parser to fill. endElement checks position 3, the mandate data, and
 * printValue writes all thirteen children back in position order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Direct debit data
 */
public class OriginalTransactionReference13_GBIC extends de.garvovio.ebics.BaseElement
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Fields stay null until set by a setter, the constructor or parsing. The two agent fields
     * keep the un-suffixed BranchAndFinancialInstitutionIdentification4 type, while ultmtDbtr and
     * ultmtCdtr share PartyIdentification32_GBIC_4.
     */
    private ISODate reqdColltnDt;
    private PartyIdentification32_GBIC_2 cdtrSchmeId;
    private PaymentTypeInformation22_GBIC pmtTpInf;
    /**
     * Mandate data
     */
    private MandateRelatedInformation6_GBIC mndtRltdInf;
    private RemittanceInformation5_GBIC rmtInf;
    private PartyIdentification32_GBIC_4 ultmtDbtr;
    /**
     * Debtor
     */
    private PartyIdentification32_GBIC_5 dbtr;
    private CashAccount16_GBIC_2 dbtrAcct;
    private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
    private BranchAndFinancialInstitutionIdentification4 cdtrAgt;
    /**
     * Creditor
     */
    private PartyIdentification32_GBIC_6 cdtr;
    private CashAccount16_GBIC_3 cdtrAcct;
    private PartyIdentification32_GBIC_4 ultmtCdtr;
    
    /**
     * Required collection date
     */
    public ISODate getReqdColltnDt()
    {
        return reqdColltnDt;
    }

    public void setReqdColltnDt(ISODate value)
    {
        reqdColltnDt = value;
    }

    /**
     * Creditor identification
     */
    public PartyIdentification32_GBIC_2 getCdtrSchmeId()
    {
        return cdtrSchmeId;
    }

    public void setCdtrSchmeId(PartyIdentification32_GBIC_2 value)
    {
        cdtrSchmeId = value;
    }

    /**
     * Payment type information
     */
    public PaymentTypeInformation22_GBIC getPmtTpInf()
    {
        return pmtTpInf;
    }

    public void setPmtTpInf(PaymentTypeInformation22_GBIC value)
    {
        pmtTpInf = value;
    }

    /**
     * Mandate data
     * <br/>Required
     */
    public MandateRelatedInformation6_GBIC getMndtRltdInf()
    {
        // No setter exists for this field. It is assigned only by the one-argument constructor or
        // by a parsed MndtRltdInf child, and remains null after the parsing constructor until that
        // child arrives.
        return mndtRltdInf;
    }

    /**
     * Remittance information
     */
    public RemittanceInformation5_GBIC getRmtInf()
    {
        return rmtInf;
    }

    public void setRmtInf(RemittanceInformation5_GBIC value)
    {
        rmtInf = value;
    }

    /**
     * Ultimate debtor
     */
    public PartyIdentification32_GBIC_4 getUltmtDbtr()
    {
        return ultmtDbtr;
    }

    public void setUltmtDbtr(PartyIdentification32_GBIC_4 value)
    {
        ultmtDbtr = value;
    }

    /**
     * Drawee
     */
    public PartyIdentification32_GBIC_5 getDbtr()
    {
        return dbtr;
    }

    public void setDbtr(PartyIdentification32_GBIC_5 value)
    {
        dbtr = value;
    }

    /**
     * Debtor's account
     */
    public CashAccount16_GBIC_2 getDbtrAcct()
    {
        return dbtrAcct;
    }

    public void setDbtrAcct(CashAccount16_GBIC_2 value)
    {
        dbtrAcct = value;
    }

    /**
     * Debtor's financial institution
     */
    public BranchAndFinancialInstitutionIdentification4 getDbtrAgt()
    {
        return dbtrAgt;
    }

    public void setDbtrAgt(BranchAndFinancialInstitutionIdentification4 value)
    {
        dbtrAgt = value;
    }

    /**
     * Creditor's financial institution
     */
    public BranchAndFinancialInstitutionIdentification4 getCdtrAgt()
    {
        return cdtrAgt;
    }

    public void setCdtrAgt(BranchAndFinancialInstitutionIdentification4 value)
    {
        cdtrAgt = value;
    }

    /**
     * Payee
     */
    public PartyIdentification32_GBIC_6 getCdtr()
    {
        return cdtr;
    }

    public void setCdtr(PartyIdentification32_GBIC_6 value)
    {
        cdtr = value;
    }

    /**
     * Account of the payee
     */
    public CashAccount16_GBIC_3 getCdtrAcct()
    {
        return cdtrAcct;
    }

    public void setCdtrAcct(CashAccount16_GBIC_3 value)
    {
        cdtrAcct = value;
    }

    /**
     * Ultimate creditor
     */
    public PartyIdentification32_GBIC_4 getUltmtCdtr()
    {
        return ultmtCdtr;
    }

    public void setUltmtCdtr(PartyIdentification32_GBIC_4 value)
    {
        ultmtCdtr = value;
    }

    /**
     * Requires only the mandate data, which is position 3 in createChild and the position
     * endElement checks; the other children are left null.
     */
    public OriginalTransactionReference13_GBIC(MandateRelatedInformation6_GBIC mndtRltdInf)
    {
        this.mndtRltdInf = mndtRltdInf;
    }
    
    // used when parsing
    public OriginalTransactionReference13_GBIC() {}

    /**
     * isParentUri must accept the namespace before any name is compared. Each branch passes the
     * child's position (0 to 12) as the last argument to allowChild; the first argument is -1 for
     * positions 1 to 3 and 3 for positions 5 to 12. A matched child replaces its field with a new
     * object of the _GBIC type where the field has one, so a second accepted occurrence discards
     * the first.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String type)
            throws SAXException
    {
        if (parser.isParentUri(namespaceURI))
        {
            if ("ReqdColltnDt".equals(localName) && parser.allowChild(0))
            {
                reqdColltnDt = new ISODate();
                return reqdColltnDt;
            }
            else if ("CdtrSchmeId".equals(localName) && parser.allowChild(-1, 1))
            {
                cdtrSchmeId = new PartyIdentification32_GBIC_2();
                return cdtrSchmeId;
            }
            else if ("PmtTpInf".equals(localName) && parser.allowChild(-1, 2))
            {
                pmtTpInf = new PaymentTypeInformation22_GBIC();
                return pmtTpInf;
            }
            else if ("MndtRltdInf".equals(localName) && parser.allowChild(-1, 3))
            {
                // Builds the _GBIC mandate type, so after parsing this field is never a plain
                // MandateRelatedInformation6.
                mndtRltdInf = new MandateRelatedInformation6_GBIC();
                return mndtRltdInf;
            }
            else if ("RmtInf".equals(localName) && parser.allowChild(4))
            {
                rmtInf = new RemittanceInformation5_GBIC();
                return rmtInf;
            }
            else if ("UltmtDbtr".equals(localName) && parser.allowChild(3, 5))
            {
                ultmtDbtr = new PartyIdentification32_GBIC_4();
                return ultmtDbtr;
            }
            else if ("Dbtr".equals(localName) && parser.allowChild(3, 6))
            {
                dbtr = new PartyIdentification32_GBIC_5();
                return dbtr;
            }
            else if ("DbtrAcct".equals(localName) && parser.allowChild(3, 7))
            {
                dbtrAcct = new CashAccount16_GBIC_2();
                return dbtrAcct;
            }
            else if ("DbtrAgt".equals(localName) && parser.allowChild(3, 8))
            {
                dbtrAgt = new BranchAndFinancialInstitutionIdentification4();
                return dbtrAgt;
            }
            else if ("CdtrAgt".equals(localName) && parser.allowChild(3, 9))
            {
                cdtrAgt = new BranchAndFinancialInstitutionIdentification4();
                return cdtrAgt;
            }
            else if ("Cdtr".equals(localName) && parser.allowChild(3, 10))
            {
                cdtr = new PartyIdentification32_GBIC_6();
                return cdtr;
            }
            else if ("CdtrAcct".equals(localName) && parser.allowChild(3, 11))
            {
                cdtrAcct = new CashAccount16_GBIC_3();
                return cdtrAcct;
            }
            else if ("UltmtCdtr".equals(localName) && parser.allowChild(3, 12))
            {
                ultmtCdtr = new PartyIdentification32_GBIC_4();
                return ultmtCdtr;
            }
        }
        // Returned for another namespace, an unrecognised name, or a recognised name that
        // allowChild refused, since each remaining branch tests a different name.
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 3 is the position of MndtRltdInf in createChild, the only getter marked Required.
        parser.checkLastMandatory(3);
    }
    
    @Override
    protected void printValue(XmlWriter writer)
    {
        // Writes in the same 0 to 12 order that createChild numbers the children, each with a null
        // namespace argument; a child added or moved in one place must be mirrored in the other.
        writer.writeElement(null, "ReqdColltnDt", reqdColltnDt);
        writer.writeElement(null, "CdtrSchmeId", cdtrSchmeId);
        writer.writeElement(null, "PmtTpInf", pmtTpInf);
        writer.writeElement(null, "MndtRltdInf", mndtRltdInf);
        writer.writeElement(null, "RmtInf", rmtInf);
        writer.writeElement(null, "UltmtDbtr", ultmtDbtr);
        writer.writeElement(null, "Dbtr", dbtr);
        writer.writeElement(null, "DbtrAcct", dbtrAcct);
        writer.writeElement(null, "DbtrAgt", dbtrAgt);
        writer.writeElement(null, "CdtrAgt", cdtrAgt);
        writer.writeElement(null, "Cdtr", cdtr);
        writer.writeElement(null, "CdtrAcct", cdtrAcct);
        writer.writeElement(null, "UltmtCdtr", ultmtCdtr);
    }
}
