/*
 * Models one payment instruction block. It holds an identifier, payment method, batch, count and
 * control-sum fields, payment type, requested execution date, the debtor with account and agent,
 * charge fields, and a list of credit transfer transactions. Both constructors take the six values
 * that have no setter, and the second also replaces the transaction list. During parsing,
 * createChild maps each child name to a new object, then stores or appends it and returns it for
 * the parser to fill. endElement runs the closing check with 17, the position of CdtTrfTxInf.
 * printValue writes all eighteen children in position order, with the list last.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstruction30 extends BaseElement {
    private static final long serialVersionUID = 1L;
    public PaymentInstruction30() {
    }
    /**
     * PmtInfId, PmtMtd, ReqdExctnDt, Dbtr, DbtrAcct and DbtrAgt have getters only. They are set
     * through the constructors or by parsing.
     */
    private Max35Text pmtInfId;

    public Max35Text getPmtInfId() { return pmtInfId; }

    private PaymentMethod3Code pmtMtd;

    public PaymentMethod3Code getPmtMtd() { return pmtMtd; }

    private BatchBookingIndicator btchBookg;

    public BatchBookingIndicator getBtchBookg() { return btchBookg; }

    public void setBtchBookg(BatchBookingIndicator btchBookg) {
        this.btchBookg = btchBookg;
    }
    private Max15NumericText nbOfTxs;

    public Max15NumericText getNbOfTxs() { return nbOfTxs; }

    public void setNbOfTxs(Max15NumericText nbOfTxs) {
        this.nbOfTxs = nbOfTxs;
    }
    private DecimalNumber ctrlSum;

    public DecimalNumber getCtrlSum() { return ctrlSum; }

    public void setCtrlSum(DecimalNumber ctrlSum) {
        this.ctrlSum = ctrlSum;
    }
    private PaymentTypeInformation26 pmtTpInf;

    public PaymentTypeInformation26 getPmtTpInf() { return pmtTpInf; }

    public void setPmtTpInf(PaymentTypeInformation26 pmtTpInf) {
        this.pmtTpInf = pmtTpInf;
    }
    private DateAndDateTime2Choice reqdExctnDt;

    public DateAndDateTime2Choice getReqdExctnDt() { return reqdExctnDt; }

    private ISODate poolgAdjstmntDt;

    public ISODate getPoolgAdjstmntDt() { return poolgAdjstmntDt; }

    public void setPoolgAdjstmntDt(ISODate poolgAdjstmntDt) {
        this.poolgAdjstmntDt = poolgAdjstmntDt;
    }
    private PartyIdentification135 dbtr;

    public PartyIdentification135 getDbtr() { return dbtr; }

    private CashAccount38 dbtrAcct;

    public CashAccount38 getDbtrAcct() { return dbtrAcct; }

    private BranchAndFinancialInstitutionIdentification6 dbtrAgt;

    public BranchAndFinancialInstitutionIdentification6 getDbtrAgt() { return dbtrAgt; }

    private CashAccount38 dbtrAgtAcct;

    public CashAccount38 getDbtrAgtAcct() { return dbtrAgtAcct; }

    public void setDbtrAgtAcct(CashAccount38 dbtrAgtAcct) {
        this.dbtrAgtAcct = dbtrAgtAcct;
    }
    private Max140Text instrForDbtrAgt;

    public Max140Text getInstrForDbtrAgt() { return instrForDbtrAgt; }

    public void setInstrForDbtrAgt(Max140Text instrForDbtrAgt) {
        this.instrForDbtrAgt = instrForDbtrAgt;
    }
    private PartyIdentification135 ultmtDbtr;

    public PartyIdentification135 getUltmtDbtr() { return ultmtDbtr; }

    public void setUltmtDbtr(PartyIdentification135 ultmtDbtr) {
        this.ultmtDbtr = ultmtDbtr;
    }
    private ChargeBearerType1Code chrgBr;

    public ChargeBearerType1Code getChrgBr() { return chrgBr; }

    public void setChrgBr(ChargeBearerType1Code chrgBr) {
        this.chrgBr = chrgBr;
    }
    private CashAccount38 chrgsAcct;

    public CashAccount38 getChrgsAcct() { return chrgsAcct; }

    public void setChrgsAcct(CashAccount38 chrgsAcct) {
        this.chrgsAcct = chrgsAcct;
    }
    private BranchAndFinancialInstitutionIdentification6 chrgsAcctAgt;

    public BranchAndFinancialInstitutionIdentification6 getChrgsAcctAgt() { return chrgsAcctAgt; }

    public void setChrgsAcctAgt(BranchAndFinancialInstitutionIdentification6 chrgsAcctAgt) {
        this.chrgsAcctAgt = chrgsAcctAgt;
    }
    /**
     * Starts empty with capacity 1, and the getter returns this live list. The seven-argument
     * constructor swaps in the caller's list object itself. After that, changes the caller makes
     * to that list show up here, and parsing appends into it.
     */
    private List<CreditTransferTransaction34> cdtTrfTxInfs = new ArrayList<CreditTransferTransaction34>(1);

    public List<CreditTransferTransaction34> getCdtTrfTxInfs() { return cdtTrfTxInfs; }

    /**
     * The transaction list stays empty. Entries are added through getCdtTrfTxInfs().
     */
    public PaymentInstruction30(Max35Text pmtInfId, PaymentMethod3Code pmtMtd, DateAndDateTime2Choice reqdExctnDt, PartyIdentification135 dbtr, CashAccount38 dbtrAcct, BranchAndFinancialInstitutionIdentification6 dbtrAgt){
        this.pmtInfId = pmtInfId;
        this.pmtMtd = pmtMtd;
        this.reqdExctnDt = reqdExctnDt;
        this.dbtr = dbtr;
        this.dbtrAcct = dbtrAcct;
        this.dbtrAgt = dbtrAgt;
    }
    /**
     * Stores the given list reference as is, without copying it.
     */
    public PaymentInstruction30(Max35Text pmtInfId, PaymentMethod3Code pmtMtd, DateAndDateTime2Choice reqdExctnDt, PartyIdentification135 dbtr, CashAccount38 dbtrAcct, BranchAndFinancialInstitutionIdentification6 dbtrAgt, List<CreditTransferTransaction34> cdtTrfTxInfs){
        this.pmtInfId = pmtInfId;
        this.pmtMtd = pmtMtd;
        this.reqdExctnDt = reqdExctnDt;
        this.dbtr = dbtr;
        this.dbtrAcct = dbtrAcct;
        this.dbtrAgt = dbtrAgt;
        this.cdtTrfTxInfs = cdtTrfTxInfs;
    }
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            // Each check passes the child's position 0 to 17, which is its place in the write
            // order of printValue. Some checks also pass a first number: 1 for NbOfTxs through
            // ReqdExctnDt, 6 for Dbtr, and 10 for InstrForDbtrAgt through CdtTrfTxInf. When a
            // child is added or moved, these numbers, the order of the checks and printValue all
            // have to change together.
            if ("PmtInfId".equals(localName)&&parser.allowChild(0)) {
                pmtInfId = new Max35Text();
                return pmtInfId;
            }
            if ("PmtMtd".equals(localName)&&parser.allowChild(1)) {
                pmtMtd = new PaymentMethod3Code();
                return pmtMtd;
            }
            if ("BtchBookg".equals(localName)&&parser.allowChild(2)) {
                btchBookg = new BatchBookingIndicator();
                return btchBookg;
            }
            if ("NbOfTxs".equals(localName)&&parser.allowChild(1,3)) {
                nbOfTxs = new Max15NumericText();
                return nbOfTxs;
            }
            if ("CtrlSum".equals(localName)&&parser.allowChild(1,4)) {
                ctrlSum = new DecimalNumber();
                return ctrlSum;
            }
            if ("PmtTpInf".equals(localName)&&parser.allowChild(1,5)) {
                pmtTpInf = new PaymentTypeInformation26();
                return pmtTpInf;
            }
            // Creates an empty DateAndDateTime2Choice for the parser to fill. In code, this field
            // is supplied only through a constructor.
            if ("ReqdExctnDt".equals(localName)&&parser.allowChild(1,6)) {
                reqdExctnDt = new DateAndDateTime2Choice();
                return reqdExctnDt;
            }
            if ("PoolgAdjstmntDt".equals(localName)&&parser.allowChild(7)) {
                poolgAdjstmntDt = new ISODate();
                return poolgAdjstmntDt;
            }
            // Dbtr and UltmtDbtr both build a PartyIdentification135 but store it in separate
            // fields. The same pattern holds for the three CashAccount38 fields and the two
            // BranchAndFinancialInstitutionIdentification6 fields.
            if ("Dbtr".equals(localName)&&parser.allowChild(6,8)) {
                dbtr = new PartyIdentification135();
                return dbtr;
            }
            if ("DbtrAcct".equals(localName)&&parser.allowChild(9)) {
                dbtrAcct = new CashAccount38();
                return dbtrAcct;
            }
            if ("DbtrAgt".equals(localName)&&parser.allowChild(10)) {
                dbtrAgt = new BranchAndFinancialInstitutionIdentification6();
                return dbtrAgt;
            }
            if ("DbtrAgtAcct".equals(localName)&&parser.allowChild(11)) {
                dbtrAgtAcct = new CashAccount38();
                return dbtrAgtAcct;
            }
            if ("InstrForDbtrAgt".equals(localName)&&parser.allowChild(10,12)) {
                instrForDbtrAgt = new Max140Text();
                return instrForDbtrAgt;
            }
            if ("UltmtDbtr".equals(localName)&&parser.allowChild(10,13)) {
                ultmtDbtr = new PartyIdentification135();
                return ultmtDbtr;
            }
            if ("ChrgBr".equals(localName)&&parser.allowChild(10,14)) {
                chrgBr = new ChargeBearerType1Code();
                return chrgBr;
            }
            if ("ChrgsAcct".equals(localName)&&parser.allowChild(10,15)) {
                chrgsAcct = new CashAccount38();
                return chrgsAcct;
            }
            if ("ChrgsAcctAgt".equals(localName)&&parser.allowChild(10,16)) {
                chrgsAcctAgt = new BranchAndFinancialInstitutionIdentification6();
                return chrgsAcctAgt;
            }
            // CdtTrfTxInf is the only child checked with allowOrIsChild. Each occurrence appends a
            // new transaction, so three such elements leave three entries in the list.
            if ("CdtTrfTxInf".equals(localName)&&parser.allowOrIsChild(10,17)) {
                CreditTransferTransaction34 e = new CreditTransferTransaction34();
                cdtTrfTxInfs.add(e);
                return e;
            }
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 17 is the position of CdtTrfTxInf, the last child in the order.
        parser.checkLastMandatory(17);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Single fields are written with writeChild in position order. The list is written last
        // through writeChildren, which is handed the whole list for the CdtTrfTxInf name.
        writer.writeChild(null,"PmtInfId",pmtInfId);
        writer.writeChild(null,"PmtMtd",pmtMtd);
        writer.writeChild(null,"BtchBookg",btchBookg);
        writer.writeChild(null,"NbOfTxs",nbOfTxs);
        writer.writeChild(null,"CtrlSum",ctrlSum);
        writer.writeChild(null,"PmtTpInf",pmtTpInf);
        writer.writeChild(null,"ReqdExctnDt",reqdExctnDt);
        writer.writeChild(null,"PoolgAdjstmntDt",poolgAdjstmntDt);
        writer.writeChild(null,"Dbtr",dbtr);
        writer.writeChild(null,"DbtrAcct",dbtrAcct);
        writer.writeChild(null,"DbtrAgt",dbtrAgt);
        writer.writeChild(null,"DbtrAgtAcct",dbtrAgtAcct);
        writer.writeChild(null,"InstrForDbtrAgt",instrForDbtrAgt);
        writer.writeChild(null,"UltmtDbtr",ultmtDbtr);
        writer.writeChild(null,"ChrgBr",chrgBr);
        writer.writeChild(null,"ChrgsAcct",chrgsAcct);
        writer.writeChild(null,"ChrgsAcctAgt",chrgsAcctAgt);
        writer.writeChildren(null,"CdtTrfTxInf",cdtTrfTxInfs);
    }

}
