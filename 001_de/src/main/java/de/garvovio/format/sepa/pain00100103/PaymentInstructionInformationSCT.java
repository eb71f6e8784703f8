/*
 * Models one payment information block of a credit transfer message: the instruction id, method,
 * execution date, debtor, debtor account and agent, the optional batch flag, transaction count,
 * control sum, payment type, ultimate debtor and charge bearer, and the list of transactions.
 * Parsing builds it one child at a time. createChild matches each incoming element name, stores a
 * fresh empty object in the matching field and returns it to be filled, and endElement runs a
 * final mandatory check. printValue writes the same children back in the same order, with the
 * transactions last.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformationSCT extends BaseElement {

    private static final long serialVersionUID = 1L;

    private RestrictedIdentificationSEPA1 pmtInfId;

    public RestrictedIdentificationSEPA1 getPmtInfId() {
        return pmtInfId;
    }

    private PaymentMethodSCTCode pmtMtd;

    public PaymentMethodSCTCode getPmtMtd() {
        return pmtMtd;
    }

    private BatchBookingIndicator btchBookg;

    public BatchBookingIndicator getBtchBookg() {
        return btchBookg;
    }

    public void setBtchBookg(BatchBookingIndicator value) {
        btchBookg = value;
    }

    private Max15NumericText nbOfTxs;

    public Max15NumericText getNbOfTxs() {
        return nbOfTxs;
    }

    public void setNbOfTxs(Max15NumericText nbOfTxs) {
        this.nbOfTxs = nbOfTxs;
    }

    private DecimalNumber ctrlSum;

    public DecimalNumber getCtrlSum() {
        return ctrlSum;
    }

    public void setCtrlSum(DecimalNumber value) {
        ctrlSum = value;
    }

    private PaymentTypeInformationSCT1 pmtTpInf;

    public PaymentTypeInformationSCT1 getPmtTpInf() {
        return pmtTpInf;
    }

    public void setPmtTpInf(PaymentTypeInformationSCT1 value) {
        pmtTpInf = value;
    }

    private ISODate reqdExctnDt;

    public ISODate getReqdExctnDt() {
        return reqdExctnDt;
    }

    private PartyIdentificationSEPA2 dbtr;

    public PartyIdentificationSEPA2 getDbtr() {
        return dbtr;
    }

    private CashAccountSEPA1 dbtrAcct;

    public CashAccountSEPA1 getDbtrAcct() {
        return dbtrAcct;
    }

    private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt;

    public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt() {
        return dbtrAgt;
    }

    private PartyIdentificationSEPA1 ultmtDbtr;

    public PartyIdentificationSEPA1 getUltmtDbtr() {
        return ultmtDbtr;
    }

    public void setUltmtDbtr(PartyIdentificationSEPA1 value) {
        ultmtDbtr = value;
    }

    private ChargeBearerTypeSEPACode chrgBr;

    public ChargeBearerTypeSEPACode getChrgBr() {
        return chrgBr;
    }

    public void setChrgBr(ChargeBearerTypeSEPACode value) {
        chrgBr = value;
    }

    /**
     * Collects every CdtTrfTxInf in the order parsed. There is no setter, and the getter returns
     * this same list, so code that builds a message adds transactions through it.
     */
    private List<CreditTransferTransactionInformationSCT> cdtTrfTxInfs = new ArrayList<CreditTransferTransactionInformationSCT>(
            1);

    public List<CreditTransferTransactionInformationSCT> getCdtTrfTxInfs() {
        return cdtTrfTxInfs;
    }

    /**
     * Takes the six children that have no setter. Their positions are 0, 1, 6, 7, 8 and 9, and
     * these same numbers appear as the first argument of the two-index allowChild calls below.
     */
    public PaymentInstructionInformationSCT(
            RestrictedIdentificationSEPA1 pmtInfId,
            PaymentMethodSCTCode pmtMtd,
            ISODate reqdExctnDt,
            PartyIdentificationSEPA2 dbtr,
            CashAccountSEPA1 dbtrAcct,
            BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt) {
        super();
        this.pmtInfId = pmtInfId;
        this.pmtMtd = pmtMtd;
        this.reqdExctnDt = reqdExctnDt;
        this.dbtr = dbtr;
        this.dbtrAcct = dbtrAcct;
        this.dbtrAgt = dbtrAgt;
    }

    /**
     * Used when parsing: every field stays null and the transaction list stays empty until
     * createChild fills them.
     */
    public PaymentInstructionInformationSCT() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri,
            String name, String qName) throws SAXException {

        // Only children in the parent's namespace are matched; any other URI falls through to the
        // null return.
        if (parser.isParentUri(uri)) {

            // Each branch creates an empty object, keeps it in its field and returns it so the
            // parser can fill it. The number given to allowChild is the child's position, from 0
            // to 12, in the order printValue writes them. If a name is accepted twice, the newer
            // object replaces the older one.
            if ("PmtInfId".equals(name) && parser.allowChild(0)) {
                pmtInfId = new RestrictedIdentificationSEPA1();
                return pmtInfId;
            }

            if ("PmtMtd".equals(name) && parser.allowChild(1)) {
                pmtMtd = new PaymentMethodSCTCode();
                return pmtMtd;
            }

            if ("BtchBookg".equals(name) && parser.allowChild(2)) {
                btchBookg = new BatchBookingIndicator();
                return btchBookg;
            }

            // An optional child that follows another optional child passes two indices. NbOfTxs at
            // 3 also gives 1, the index of PmtMtd, which is the nearest earlier child set by the
            // constructor, since BtchBookg at 2 is not one of those.
            if ("NbOfTxs".equals(name) && parser.allowChild(1, 3)) {
                nbOfTxs = new Max15NumericText();
                return nbOfTxs;
            }

            if ("CtrlSum".equals(name) && parser.allowChild(1, 4)) {
                ctrlSum = new DecimalNumber();
                return ctrlSum;
            }

            if ("PmtTpInf".equals(name) && parser.allowChild(1, 5)) {
                pmtTpInf = new PaymentTypeInformationSCT1();
                return pmtTpInf;
            }

            if ("ReqdExctnDt".equals(name) && parser.allowChild(1, 6)) {
                reqdExctnDt = new ISODate();
                return reqdExctnDt;
            }

            // Dbtr, DbtrAcct, DbtrAgt and UltmtDbtr each pass a single index because the child
            // just before each of them is set by the constructor.
            if ("Dbtr".equals(name) && parser.allowChild(7)) {
                dbtr = new PartyIdentificationSEPA2();
                return dbtr;
            }

            if ("DbtrAcct".equals(name) && parser.allowChild(8)) {
                dbtrAcct = new CashAccountSEPA1();
                return dbtrAcct;
            }

            if ("DbtrAgt".equals(name) && parser.allowChild(9)) {
                dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3();
                return dbtrAgt;
            }

            if ("UltmtDbtr".equals(name) && parser.allowChild(10)) {
                ultmtDbtr = new PartyIdentificationSEPA1();
                return ultmtDbtr;
            }

            // ChrgBr at 11 falls back to 9, the index of DbtrAgt, because UltmtDbtr at 10 has a
            // setter rather than a constructor argument.
            if ("ChrgBr".equals(name) && parser.allowChild(9, 11)) {
                chrgBr = new ChargeBearerTypeSEPACode();
                return chrgBr;
            }

            // The repeatable transaction uses allowOrIsChild and appends to the list instead of
            // assigning a field, so every accepted CdtTrfTxInf is kept in document order.
            if ("CdtTrfTxInf".equals(name) && parser.allowOrIsChild(9, 12)) {
                CreditTransferTransactionInformationSCT cdtTrfTxInf = new CreditTransferTransactionInformationSCT();
                cdtTrfTxInfs.add(cdtTrfTxInf);
                return cdtTrfTxInf;
            }
        }

        // Null tells the caller that no child with this name and namespace is recognised at this
        // point.
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Runs when the element closes; 12 is the index of the transaction list, the last child in
        // the sequence, and it is handed to the parser's final mandatory check.
        parser.checkLastMandatory(12);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Follows the same 0 to 12 order as the indices in createChild; keep the two aligned when
        // adding or moving a child.
        writer.writeNamespacedElement(null, "PmtInfId", pmtInfId);
        writer.writeNamespacedElement(null, "PmtMtd", pmtMtd);
        writer.writeNamespacedElement(null, "BtchBookg", btchBookg);
        writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
        writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
        writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
        writer.writeNamespacedElement(null, "ReqdExctnDt", reqdExctnDt);
        writer.writeNamespacedElement(null, "Dbtr", dbtr);
        writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
        writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
        writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
        writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
        writer.writeElements(null, "CdtTrfTxInf", cdtTrfTxInfs);
    }
}
