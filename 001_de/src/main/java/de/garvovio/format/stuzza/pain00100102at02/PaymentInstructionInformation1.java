/*
 * Holds one payment instruction block, with its debtor details and a list of credit-transfer
 * transactions, and maps it to and from XML. While parsing, the parser calls createChild for each
 * child element. It matches the local name, asks the parser to accept the child at a fixed
 * ordinal, and stores the new object in a field or appends it to the list. endElement runs a final
 * check when the block closes. printValue writes the same fields back in ordinal order, with the
 * transactions last.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformation1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private Max35Text pmtInfId;
    public Max35Text getPmtInfId() {
        return pmtInfId;
    }
    public void setPmtInfId(Max35Text value) {
        this.pmtInfId = value;
    }

    private PaymentMethod3Code pmtMtd;
    public PaymentMethod3Code getPmtMtd() {
        return pmtMtd;
    }

    private RB32_Batch_PaymentTypeInformation1 pmtTpInf;
    public RB32_Batch_PaymentTypeInformation1 getPmtTpInf() {
        return pmtTpInf;
    }
    public void setPmtTpInf(RB32_Batch_PaymentTypeInformation1 value) {
        this.pmtTpInf = value;
    }

    private ISODate reqdExctnDt;
    public ISODate getReqdExctnDt() {
        return reqdExctnDt;
    }

    private RB32_Dbtr_PartyIdentification8 dbtr;
    public RB32_Dbtr_PartyIdentification8 getDbtr() {
        return dbtr;
    }

    private RB32_Dbtr_CashAccount7 dbtrAcct;
    public RB32_Dbtr_CashAccount7 getDbtrAcct() {
        return dbtrAcct;
    }

    private BranchAndFinancialInstitutionIdentification3 dbtrAgt;
    public BranchAndFinancialInstitutionIdentification3 getDbtrAgt() {
        return dbtrAgt;
    }

    private RB32_Dbtr_Ultimate_PartyIdentification8 ultmtDbtr;
    public RB32_Dbtr_Ultimate_PartyIdentification8 getUltmtDbtr() {
        return ultmtDbtr;
    }
    public void setUltmtDbtr(RB32_Dbtr_Ultimate_PartyIdentification8 value) {
        this.ultmtDbtr = value;
    }

    private ChargeBearerType1Code chrgBr;
    public ChargeBearerType1Code getChrgBr() {
        return chrgBr;
    }
    public void setChrgBr(ChargeBearerType1Code value) {
        this.chrgBr = value;
    }

    /**
     * The getter returns this live list, so transactions are added through getCdtTrfTxInfs().
     * Parsing appends one entry per CdtTrfTxInf element, and printValue writes the entries in list
     * order.
     */
    private List<CreditTransferTransactionInformation1> cdtTrfTxInfs = new ArrayList<CreditTransferTransactionInformation1>(1);
    public List<CreditTransferTransactionInformation1> getCdtTrfTxInfs() {
        return cdtTrfTxInfs;
    }

    /**
     * Supplies the five values that have no setters. The other fields stay null and the
     * transaction list starts empty, so transactions are added afterwards through the list getter.
     */
    public PaymentInstructionInformation1(PaymentMethod3Code pmtMtd,
            ISODate reqdExctnDt,
            RB32_Dbtr_PartyIdentification8 dbtr,
            RB32_Dbtr_CashAccount7 dbtrAcct,
            BranchAndFinancialInstitutionIdentification3 dbtrAgt)
    {
        this.pmtMtd = pmtMtd;
        this.reqdExctnDt = reqdExctnDt;
        this.dbtr = dbtr;
        this.dbtrAcct = dbtrAcct;
        this.dbtrAgt = dbtrAgt;
    }

    /**
     * Used for parsing, where createChild fills the fields as their elements arrive.
     */
    public PaymentInstructionInformation1()
    {
    }

    /**
     * Each recognised local name is paired with an ordinal passed to the parser, numbered in the
     * order printValue writes the elements: PmtInfId is 0 and CdtTrfTxInf is 9. If the parser
     * refuses, or the name or namespace doesn't match, the method returns null and nothing is
     * stored.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException
    {
        // Only elements in the parent's namespace are considered; any other element falls straight
        // through to null.
        if (parser.isParentUri(uri))
        {
            if ("PmtInfId".equals(localName))
            {
                // Assigning and returning in one step means the field holds the same object the
                // parser goes on to fill.
                if (parser.allowChild(0))
                    return pmtInfId = new Max35Text();
            }
            else if ("PmtMtd".equals(localName))
            {
                if (parser.allowChild(-1, 1))
                    return pmtMtd = new PaymentMethod3Code();
            }
            else if ("PmtTpInf".equals(localName))
            {
                if (parser.allowChild(2))
                    return pmtTpInf = new RB32_Batch_PaymentTypeInformation1();
            }
            else if ("ReqdExctnDt".equals(localName))
            {
                if (parser.allowChild(1, 3))
                    return reqdExctnDt = new ISODate();
            }
            else if ("Dbtr".equals(localName))
            {
                if (parser.allowChild(4))
                    return dbtr = new RB32_Dbtr_PartyIdentification8();
            }
            else if ("DbtrAcct".equals(localName))
            {
                if (parser.allowChild(5))
                    return dbtrAcct = new RB32_Dbtr_CashAccount7();
            }
            else if ("DbtrAgt".equals(localName))
            {
                if (parser.allowChild(6))
                    return dbtrAgt = new BranchAndFinancialInstitutionIdentification3();
            }
            else if ("UltmtDbtr".equals(localName))
            {
                if (parser.allowChild(7))
                    return ultmtDbtr = new RB32_Dbtr_Ultimate_PartyIdentification8();
            }
            else if ("ChrgBr".equals(localName))
            {
                if (parser.allowChild(6, 8))
                    return chrgBr = new ChargeBearerType1Code();
            }
            else if ("CdtTrfTxInf".equals(localName))
            {
                // This is a repeating element, so allowOrIsChild is used instead of allowChild.
                // Each accepted occurrence gets a fresh object appended to cdtTrfTxInfs rather
                // than replacing a field, so three CdtTrfTxInf elements give a three-entry list in
                // document order.
                if (parser.allowOrIsChild(6, 9))
                {
                    CreditTransferTransactionInformation1 txInf =
                        new CreditTransferTransactionInformation1();
                    cdtTrfTxInfs.add(txInf);
                    return txInf;
                }
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 9, the ordinal given to CdtTrfTxInf in createChild, when the block closes.
        parser.checkLastMandatory(9);       
    }

    /**
     * The write order here fixes the element order in the output and matches the ordinals in
     * createChild. Optional fields that stayed null are still handed to the writer.
     */
    @Override
    protected void printValue(XmlWriter writer)
    {
       writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
       writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
       writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
       writer.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
       writer.writeNamespacedElement(null, "Dbtr", dbtr);
       writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
       writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
       writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
       writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
       // writeElements emits one CdtTrfTxInf element per list entry.
       writer.writeElements(null, "CdtTrfTxInf", cdtTrfTxInfs);
    }
}
