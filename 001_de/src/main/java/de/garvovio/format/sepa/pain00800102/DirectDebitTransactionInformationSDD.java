/*
 * Models one direct-debit transaction with eleven children, six of them required and passed to the
 * constructor and the other five set through setters. Parsing routes each child by local name to a
 * new field object once the parser accepts its position index, 0 for PmtId through 10 for RmtInf.
 * endElement then asks the parser to check the last required child. printValue writes all eleven
 * in the same index order, so objects built in code and parsed ones serialise alike.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformationSDD extends BaseElement
{

    private static final long serialVersionUID = 1L;
    
    /**
     * The trailing counts give each child's occurrence range, and the field order here is also the
     * index order used in createChild and printValue.
     */
    private PaymentIdentificationSEPA pmtId; // 1..1
    private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt; // 1..1
    private ChargeBearerTypeSEPACode chrgBr; // 0..1
    private DirectDebitTransactionSDD drctDbtTx; // 1..1
    /**
     * UltmtCdtr and UltmtDbtr share the type PartyIdentificationSEPA1, while Dbtr uses
     * PartyIdentificationSEPA2.
     */
    private PartyIdentificationSEPA1 ultmtCdtr; // 0..1
    private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt; // 1..1
    private PartyIdentificationSEPA2 dbtr; // 1..1
    private CashAccountSEPA2 dbtrAcct; // 1..1
    private PartyIdentificationSEPA1 ultmtDbtr; // 0..1
    private PurposeSEPA purp; // 0..1
    private RemittanceInformationSEPA1Choice rmtInf; // 0..1
    
    public PaymentIdentificationSEPA getPmtId()
    {
        return pmtId;
    }

    public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt()
    {
        return instdAmt;
    }

    public ChargeBearerTypeSEPACode getChrgBr()
    {
        return chrgBr;
    }

    /**
     * Optional charge bearer, null unless set here or parsed.
     */
    public void setChrgBr(ChargeBearerTypeSEPACode chrgBr)
    {
        this.chrgBr = chrgBr;
    }

    public DirectDebitTransactionSDD getDrctDbtTx()
    {
        return drctDbtTx;
    }

    public PartyIdentificationSEPA1 getUltmtCdtr()
    {
        return ultmtCdtr;
    }

    public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr)
    {
        this.ultmtCdtr = ultmtCdtr;
    }

    public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt()
    {
        return dbtrAgt;
    }

    public PartyIdentificationSEPA2 getDbtr()
    {
        return dbtr;
    }

    public CashAccountSEPA2 getDbtrAcct()
    {
        return dbtrAcct;
    }

    public PartyIdentificationSEPA1 getUltmtDbtr()
    {
        return ultmtDbtr;
    }

    public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr)
    {
        this.ultmtDbtr = ultmtDbtr;
    }

    public PurposeSEPA getPurp()
    {
        return purp;
    }

    public void setPurp(PurposeSEPA purp)
    {
        this.purp = purp;
    }

    public RemittanceInformationSEPA1Choice getRmtInf()
    {
        return rmtInf;
    }

    public void setRmtInf(RemittanceInformationSEPA1Choice rmtInf)
    {
        this.rmtInf = rmtInf;
    }

    /**
     * Takes exactly the six 1..1 children; the optional ones stay null until their setters are
     * called.
     */
    public DirectDebitTransactionInformationSDD(PaymentIdentificationSEPA pmtId, ActiveOrHistoricCurrencyAndAmountSEPA instdAmt,
            DirectDebitTransactionSDD drctDbtTx, BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt,
            PartyIdentificationSEPA2 dbtr, CashAccountSEPA2 dbtrAcct)
    {
        super();
        this.pmtId = pmtId;
        this.instdAmt = instdAmt;
        this.drctDbtTx = drctDbtTx;
        this.dbtrAgt = dbtrAgt;
        this.dbtr = dbtr;
        this.dbtrAcct = dbtrAcct;
    }

    public DirectDebitTransactionInformationSDD()
    {
    }

    @Override
    protected BaseElement createChild      ( ElementParser p, String uri, String ln, String qn ) throws SAXException
    {
        // A child outside the parent's namespace yields null before any name is matched.
        if (!p.isParentUri(uri))
            return null;
        
        if("PmtId".equals(ln))
        {
            if(!p.allowChild(0))
                return null;
            // Each match assigns a fresh object to the field, replacing any earlier one.
            pmtId = new PaymentIdentificationSEPA();
            return pmtId;
        }
        
        if("InstdAmt".equals(ln))
        {
            if(!p.allowChild(1))
                return null;
            instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA();
            return instdAmt;
        }
        
        if("ChrgBr".equals(ln))
        {
            if(!p.allowChild(2))
                return null;
            chrgBr = new ChargeBearerTypeSEPACode();
            return chrgBr;
        }
        
        if("DrctDbtTx".equals(ln))
        {
            // Two-index form: 1 is InstdAmt, the nearest earlier required child, and 3 is
            // DrctDbtTx's own index, with the optional ChrgBr at 2 in between.
            if(!p.allowChild(1,3))
                return null;
            drctDbtTx = new DirectDebitTransactionSDD();
            return drctDbtTx;
        }
        
        if("UltmtCdtr".equals(ln))
        {
            if(!p.allowChild(4))
                return null;
            ultmtCdtr = new PartyIdentificationSEPA1();
            return ultmtCdtr;
        }
        
        if("DbtrAgt".equals(ln))
        {
            // Same pattern: 3 for DrctDbtTx and 5 for DbtrAgt's own index, passing over the
            // optional UltmtCdtr at 4.
            if(!p.allowChild(3,5))
                return null;
            dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
            return dbtrAgt;
        }
        
        if("Dbtr".equals(ln))
        {
            // A single index is enough here because DbtrAgt at 5, directly before it, is required,
            // so no optional gap lies between them.
            if(!p.allowChild(6))
                return null;
            dbtr = new PartyIdentificationSEPA2();
            return dbtr;
        }
        
        if("DbtrAcct".equals(ln))
        {
            if(!p.allowChild(7))
                return null;
            dbtrAcct = new CashAccountSEPA2();
            return dbtrAcct;
        }
        
        if("UltmtDbtr".equals(ln))
        {
            if(!p.allowChild(8))
                return null;
            ultmtDbtr = new PartyIdentificationSEPA1();
            return ultmtDbtr;
        }
        
        if("Purp".equals(ln))
        {
            // Purp at 9 and RmtInf at 10 both name 7, DbtrAcct, as the last required child ahead
            // of them, since UltmtDbtr and Purp before them may be absent.
            if(!p.allowChild(7,9))
                return null;
            purp = new PurposeSEPA();
            return purp;
        }
        
        if("RmtInf".equals(ln))
        {
            if(!p.allowChild(7,10))
                return null;
            rmtInf = new RemittanceInformationSEPA1Choice();
            return rmtInf;
        }
        
        return null;
    }

    @Override
    protected void           endElement    ( ElementParser p ) throws SAXException
    {
        // Index 7 is DbtrAcct, the last 1..1 child; every child after it is optional.
        p.checkLastMandatory(7);
    }
    
    @Override
    protected void     printValue     ( XmlWriter w )
    {
        // Writes follow indexes 0 to 10; reordering these lines would put children out of the
        // order createChild checks when the output is parsed again.
        w.writeNamespacedElement(null, "PmtId", pmtId);
        w.writeNamespacedElement(null, "InstdAmt", instdAmt);
        w.writeNamespacedElement(null, "ChrgBr", chrgBr);
        w.writeNamespacedElement(null, "DrctDbtTx", drctDbtTx);
        w.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
        w.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
        w.writeNamespacedElement(null, "Dbtr", dbtr);
        w.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
        w.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
        w.writeNamespacedElement(null, "Purp", purp);
        w.writeNamespacedElement(null, "RmtInf", rmtInf);
    }
}
