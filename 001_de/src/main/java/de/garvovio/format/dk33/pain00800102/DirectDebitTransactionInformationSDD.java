package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Definition
 * Set of elements used to provide information on the direct debit, and to provide information on the related remittance advice.
 *
 *
 * XSD Type
 * DirectDebitTransactionInformationSDD
 * </pre>
 */
public class DirectDebitTransactionInformationSDD extends BaseElement {
    private static final long serialVersionUID = 1L;
    /**
     * Fields are declared in schema order, the same order used by createChild and printValue.
     */
    private PaymentIdentificationSEPA pmtId;
    private PaymentTypeInformationSDD pmtTpInf;
    private ActiveOrHistoricCurrencyAndAmountSEPA instdAmt;
    private ChargeBearerTypeSEPACode chrgBr;
    private DirectDebitTransactionSDD drctDbtTx;
    private PartyIdentificationSEPA1 ultmtCdtr;
    private BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt;
    private PartyIdentificationSEPA2 dbtr;
    private CashAccountSEPA2 dbtrAcct;
    private PartyIdentificationSEPA1 ultmtDbtr;
    private PurposeSEPA purp;
    private RemittanceInformationSEPA1Choice rmtInf;

    /**
     * <pre>
     * Definition
     * Set of elements used to identify and link the different elements of the payment transaction.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: PaymentIdentificationSEPA
     * </pre>
     *
     */
    public PaymentIdentificationSEPA getPmtId() {
        return pmtId;
    }

    /**
     * <pre>
     * Definition
     * Set of elements used to further specify the transaction.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PaymentTypeInformationSDD
     * </pre>
     *
     */
    public PaymentTypeInformationSDD getPmtTpInf() {
        return pmtTpInf;
    }
    /**
     * <pre>
     * Definition
     * Set of elements used to further specify the transaction.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PaymentTypeInformationSDD
     * </pre>
     *
     */
    public void setPmtTpInf(PaymentTypeInformationSDD pmtTpInf) {
        this.pmtTpInf = pmtTpInf;
    }

    /**
     * <pre>
     * Definition
     * Amount of money to be collected.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: ActiveOrHistoricCurrencyAndAmountSEPA
     * </pre>
     *
     */
    public ActiveOrHistoricCurrencyAndAmountSEPA getInstdAmt() {
        return instdAmt;
    }
 /**
  * <pre>
  * Definition
  * Specifies which party(/ies) will bear the charges associated with the processing of the transaction.
  *
  *
  * Occurrence: [0..1]
  *
  * Type: ChargeBearerTypeSEPACode
  * </pre>
  *
  */
 public ChargeBearerTypeSEPACode getChrgBr() {
  return chrgBr;
 }

 /**
  * <pre>
  * Definition
  * Specifies which party(/ies) will bear the charges associated with the processing of the transaction.
  *
  *
  * Occurrence: [0..1]
  *
  * Type: ChargeBearerTypeSEPACode
  * </pre>
  *
  */
 public void setChrgBr(ChargeBearerTypeSEPACode chrgBr) {
  this.chrgBr = chrgBr;
 }

 /**
     * <pre>
     * Definition
     * Set of elements used to specify the transaction for direct debit.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: DirectDebitTransactionSDD
     * </pre>
     *
     */
    public DirectDebitTransactionSDD getDrctDbtTx() {
        return drctDbtTx;
    }

    /**
     * <pre>
     * Definition
     * Ultimate party to which an amount of money is due.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PartyIdentificationSEPA1
     * </pre>
     *
     */
    public PartyIdentificationSEPA1 getUltmtCdtr() {
        return ultmtCdtr;
    }
    /**
     * <pre>
     * Definition
     * Ultimate party to which an amount of money is due.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PartyIdentificationSEPA1
     * </pre>
     *
     */
    public void setUltmtCdtr(PartyIdentificationSEPA1 ultmtCdtr) {
        this.ultmtCdtr = ultmtCdtr;
    }

    /**
     * <pre>
     * Definition
     * Financial institution servicing an account for the debtor.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: BranchAndFinancialInstitutionIdentificationSEPA3
     * </pre>
     *
     */
    public BranchAndFinancialInstitutionIdentificationSEPA3 getDbtrAgt() {
        return dbtrAgt;
    }

    /**
     * <pre>
     * Definition
     * Party that owes an amount of money to the (ultimate) creditor.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: PartyIdentificationSEPA2
     * </pre>
     *
     */
    public PartyIdentificationSEPA2 getDbtr() {
        return dbtr;
    }

    /**
     * <pre>
     * Definition
     * Identification of the account of the debtor.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: CashAccountSEPA2
     * </pre>
     *
     */
    public CashAccountSEPA2 getDbtrAcct() {
        return dbtrAcct;
    }

    /**
     * <pre>
     * Definition
     * Ultimate party that owes an amount of money to the (ultimate) creditor.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PartyIdentificationSEPA1
     * </pre>
     *
     */
    public PartyIdentificationSEPA1 getUltmtDbtr() {
        return ultmtDbtr;
    }
    /**
     * <pre>
     * Definition
     * Ultimate party that owes an amount of money to the (ultimate) creditor.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PartyIdentificationSEPA1
     * </pre>
     *
     */
    public void setUltmtDbtr(PartyIdentificationSEPA1 ultmtDbtr) {
        this.ultmtDbtr = ultmtDbtr;
    }

    /**
     * <pre>
     * Definition
     * Underlying reason for the payment transaction, as published in an external purpose code list.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PurposeSEPA
     * </pre>
     *
     */
    public PurposeSEPA getPurp() {
        return purp;
    }
    /**
     * <pre>
     * Definition
     * Underlying reason for the payment transaction, as published in an external purpose code list.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: PurposeSEPA
     * </pre>
     *
     */
    public void setPurp(PurposeSEPA purp) {
        this.purp = purp;
    }

    /**
     * <pre>
     * Definition
     * Information supplied to enable the matching of an entry with the items that the transfer is intended to settle, such as commercial invoices in an accounts receivable system.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: RemittanceInformationSEPA1Choice
     * </pre>
     *
     */
    public RemittanceInformationSEPA1Choice getRmtInf() {
        return rmtInf;
    }
    /**
     * <pre>
     * Definition
     * Information supplied to enable the matching of an entry with the items that the transfer is intended to settle, such as commercial invoices in an accounts receivable system.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: RemittanceInformationSEPA1Choice
     * </pre>
     *
     */
    public void setRmtInf(RemittanceInformationSEPA1Choice rmtInf) {
        this.rmtInf = rmtInf;
    }

    /**
     * Takes the six mandatory children, which have no setters. PmtTpInf, ChrgBr, UltmtCdtr,
     * UltmtDbtr, Purp and RmtInf are optional and are set through their setters.
     */
    public DirectDebitTransactionInformationSDD(PaymentIdentificationSEPA pmtId,
            ActiveOrHistoricCurrencyAndAmountSEPA instdAmt, DirectDebitTransactionSDD drctDbtTx,
            BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt, PartyIdentificationSEPA2 dbtr,
            CashAccountSEPA2 dbtrAcct) {
        this.pmtId = pmtId;
        this.instdAmt = instdAmt;
        this.drctDbtTx = drctDbtTx;
        this.dbtrAgt = dbtrAgt;
        this.dbtr = dbtr;
        this.dbtrAcct = dbtrAcct;
    }

    public DirectDebitTransactionInformationSDD() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        // Each index is the child's place in the schema sequence, from PmtId 0 through RmtInf 11.
        // A child directly after a mandatory sibling gives only its own index. A child after
        // optional siblings also gives the last mandatory index before them.
        if (parser.isParentUri(uri)) {
            if ("PmtId".equals(localName) && parser.allowChild(0)) { return (pmtId = new PaymentIdentificationSEPA()); }
            if ("PmtTpInf".equals(localName) && parser.allowChild(1)) { return (pmtTpInf = new PaymentTypeInformationSDD()); }
            // InstdAmt also accepts 0, PmtId, because PmtTpInf at 1 is optional.
            if ("InstdAmt".equals(localName) && parser.allowChild(0, 2)) { return (instdAmt = new ActiveOrHistoricCurrencyAndAmountSEPA()); }
            if ("ChrgBr".equals(localName) && parser.allowChild(3)) { return (chrgBr = new ChargeBearerTypeSEPACode()); }
            // DrctDbtTx names 2, InstdAmt, since ChrgBr at 3 is optional.
            if ("DrctDbtTx".equals(localName) && parser.allowChild(2, 4)) { return (drctDbtTx = new DirectDebitTransactionSDD()); }
            if ("UltmtCdtr".equals(localName) && parser.allowChild(5)) { return (ultmtCdtr = new PartyIdentificationSEPA1()); }
            // In DbtrAgt (4, 6), DrctDbtTx at 4 is mandatory and UltmtCdtr at 5 is optional.
            if ("DbtrAgt".equals(localName) && parser.allowChild(4, 6)) { return (dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3()); }
            // Dbtr and DbtrAcct each follow a mandatory sibling directly, so no second index is
            // given.
            if ("Dbtr".equals(localName) && parser.allowChild(7)) { return (dbtr = new PartyIdentificationSEPA2()); }
            if ("DbtrAcct".equals(localName) && parser.allowChild(8)) { return (dbtrAcct = new CashAccountSEPA2()); }
            if ("UltmtDbtr".equals(localName) && parser.allowChild(9)) { return (ultmtDbtr = new PartyIdentificationSEPA1()); }
            // Purp and RmtInf both name 8, DbtrAcct, because UltmtDbtr at 9 is optional. For
            // RmtInf, Purp at 10 is optional too.
            if ("Purp".equals(localName) && parser.allowChild(8, 10)) { return (purp = new PurposeSEPA()); }
            if ("RmtInf".equals(localName) && parser.allowChild(8, 11)) { return (rmtInf = new RemittanceInformationSEPA1Choice()); }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 8, DbtrAcct, is the last mandatory child. UltmtDbtr, Purp and RmtInf after it
        // may all be absent.
        parser.checkLastMandatory(8);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Calls follow positions 0 to 11. A new child must go here and in createChild at the same
        // place, and the indices of every child after it must be shifted, including those named as
        // a first argument and in checkLastMandatory.
        writer.writeNamespacedElement(null, "PmtId", pmtId);
        writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
        writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
        writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
        writer.writeNamespacedElement(null, "DrctDbtTx", drctDbtTx);
        writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
        writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
        writer.writeNamespacedElement(null, "Dbtr", dbtr);
        writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
        writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
        writer.writeNamespacedElement(null, "Purp", purp);
        writer.writeNamespacedElement(null, "RmtInf", rmtInf);
    }
}
