/*
 * Holds the thirteen children of one direct debit element and moves them both ways: parsing fills
 * the fields, and printValue writes them back out. During parsing the ElementParser calls
 * createChild once for each child element. createChild checks the namespace and local name and
 * asks allowChild whether the child may appear at its position. It then stores a new empty object
 * in the matching field and returns it so the parser can fill it in. When the element closes,
 * endElement passes position 3, the mandate data, to checkLastMandatory.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Direct debit data
 */
public class OriginalTransactionReference13 extends de.garvovio.ebics.BaseElement
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Every field stays null until a setter, the constructor or a matching child during parsing
     * assigns it; printValue passes each field to writeElement whether or not it was set.
     */
    private ISODate reqdColltnDt;
    private PartyIdentification32 cdtrSchmeId;
    private PaymentTypeInformation22 pmtTpInf;
    /**
     * Mandate data
     */
    private MandateRelatedInformation6 mndtRltdInf;
    private RemittanceInformation5 rmtInf;
    private PartyIdentification32 ultmtDbtr;
    /**
     * Debtor
     */
    private PartyIdentification32 dbtr;
    private CashAccount16 dbtrAcct;
    private BranchAndFinancialInstitutionIdentification4 dbtrAgt;
    private BranchAndFinancialInstitutionIdentification4 cdtrAgt;
    /**
     * Creditor
     */
    private PartyIdentification32 cdtr;
    private CashAccount16 cdtrAcct;
    private PartyIdentification32 ultmtCdtr;
    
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
    public PartyIdentification32 getCdtrSchmeId()
    {
        return cdtrSchmeId;
    }

    public void setCdtrSchmeId(PartyIdentification32 value)
    {
        cdtrSchmeId = value;
    }

    /**
     * Payment type information
     */
    public PaymentTypeInformation22 getPmtTpInf()
    {
        return pmtTpInf;
    }

    public void setPmtTpInf(PaymentTypeInformation22 value)
    {
        pmtTpInf = value;
    }

    /**
     * Mandate data
     * <br/>Required
     */
    public MandateRelatedInformation6 getMndtRltdInf()
    {
        // This field has no setter. Only the one-argument constructor or a parsed MndtRltdInf
        // child assigns it, so after the no-argument constructor it stays null until parsing
        // supplies it.
        return mndtRltdInf;
    }

    /**
     * Remittance information
     */
    public RemittanceInformation5 getRmtInf()
    {
        return rmtInf;
    }

    public void setRmtInf(RemittanceInformation5 value)
    {
        rmtInf = value;
    }

    /**
     * Ultimate debtor
     */
    public PartyIdentification32 getUltmtDbtr()
    {
        return ultmtDbtr;
    }

    public void setUltmtDbtr(PartyIdentification32 value)
    {
        ultmtDbtr = value;
    }

    /**
     * Drawee
     */
    public PartyIdentification32 getDbtr()
    {
        return dbtr;
    }

    public void setDbtr(PartyIdentification32 value)
    {
        dbtr = value;
    }

    /**
     * Debtor's account
     */
    public CashAccount16 getDbtrAcct()
    {
        return dbtrAcct;
    }

    public void setDbtrAcct(CashAccount16 value)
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
    public PartyIdentification32 getCdtr()
    {
        return cdtr;
    }

    public void setCdtr(PartyIdentification32 value)
    {
        cdtr = value;
    }

    /**
     * Account of the payee
     */
    public CashAccount16 getCdtrAcct()
    {
        return cdtrAcct;
    }

    public void setCdtrAcct(CashAccount16 value)
    {
        cdtrAcct = value;
    }

    /**
     * Ultimate creditor
     */
    public PartyIdentification32 getUltmtCdtr()
    {
        return ultmtCdtr;
    }

    public void setUltmtCdtr(PartyIdentification32 value)
    {
        ultmtCdtr = value;
    }

    /**
     * Takes the mandate data, the child that createChild numbers 3 and endElement checks; the
     * other twelve fields start null and are filled through their setters.
     */
    public OriginalTransactionReference13(MandateRelatedInformation6 mndtRltdInf)
    {
        this.mndtRltdInf = mndtRltdInf;
    }
    
    // used when parsing
    public OriginalTransactionReference13() {}

    /**
     * The local name is tested only after isParentUri accepts the namespace, so a child with a
     * known name from another namespace is not taken. The second argument to allowChild is the
     * child's position, 0 to 12, in the same order printValue writes them. The first argument is
     * -1 for positions 1 to 3 and 3 for positions 5 to 12, and positions 0 and 4 pass only one
     * number. Each hit replaces the field with a fresh object, so if allowChild accepts a repeated
     * child, the earlier object is dropped.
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
                cdtrSchmeId = new PartyIdentification32();
                return cdtrSchmeId;
            }
            else if ("PmtTpInf".equals(localName) && parser.allowChild(-1, 2))
            {
                pmtTpInf = new PaymentTypeInformation22();
                return pmtTpInf;
            }
            else if ("MndtRltdInf".equals(localName) && parser.allowChild(-1, 3))
            {
                mndtRltdInf = new MandateRelatedInformation6();
                return mndtRltdInf;
            }
            else if ("RmtInf".equals(localName) && parser.allowChild(4))
            {
                rmtInf = new RemittanceInformation5();
                return rmtInf;
            }
            else if ("UltmtDbtr".equals(localName) && parser.allowChild(3, 5))
            {
                ultmtDbtr = new PartyIdentification32();
                return ultmtDbtr;
            }
            else if ("Dbtr".equals(localName) && parser.allowChild(3, 6))
            {
                dbtr = new PartyIdentification32();
                return dbtr;
            }
            else if ("DbtrAcct".equals(localName) && parser.allowChild(3, 7))
            {
                dbtrAcct = new CashAccount16();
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
                cdtr = new PartyIdentification32();
                return cdtr;
            }
            else if ("CdtrAcct".equals(localName) && parser.allowChild(3, 11))
            {
                cdtrAcct = new CashAccount16();
                return cdtrAcct;
            }
            else if ("UltmtCdtr".equals(localName) && parser.allowChild(3, 12))
            {
                ultmtCdtr = new PartyIdentification32();
                return ultmtCdtr;
            }
        }
        // Reached for a foreign namespace, an unknown name, or a known name that allowChild
        // rejected, because every later branch tests a different name.
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 3 is the position createChild gives MndtRltdInf, the child whose getter is documented as
        // Required.
        parser.checkLastMandatory(3);
    }
    
    @Override
    protected void printValue(XmlWriter writer)
    {
        // Writes the children in position order 0 to 12, the same numbering used in createChild;
        // keep both in step when adding or moving a child. Every child is written with a null
        // namespace argument.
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
