/*
 * Models one credit transfer transaction with eleven possible children, from PmtId through RmtInf.
 * The five-argument constructor takes PmtId, Amt, CdtrAgt, Cdtr and CdtrAcct. These five have
 * getters but no setters, so outside parsing only the constructor fixes them, while setters cover
 * the other six. While parsing, createChild maps each child tag to a fresh instance stored in its
 * field. The numbers given to allowChild rank the children in the order printValue writes them.
 * When the element closes, endElement passes 7, the position of CdtrAcct, to checkLastMandatory.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditTransferTransactionInformationSCT extends BaseElement {

    private static final long serialVersionUID = 1L;

    private PaymentIdentification1 pmtId;

    private PaymentTypeInformationSCT2 pmtTpInf;

    private AmountTypeSCT amt;

    /**
     * A new instance built here or in createChild starts as SLEV through its own constructor.
     */
    private ChargeBearerTypeSCTCode chrgBr;

    /**
     * Same type as ultmtCdtr; the two differ only in tag and position (4 versus 8).
     */
    private PartyIdentificationSCT1 ultmtDbtr;

    private BranchAndFinancialInstitutionIdentificationSCT cdtrAgt;

    private PartyIdentificationSCT2 cdtr;

    private CashAccountSCT2 cdtrAcct;

    private PartyIdentificationSCT1 ultmtCdtr;

    private PurposeSCT purp;

    private RemittanceInformationSCTChoice rmtInf;

    public CreditTransferTransactionInformationSCT() {
    }

    public PaymentIdentification1 getPmtId() {
        return pmtId;
    }

    public PaymentTypeInformationSCT2 getPmtTpInf() {
        return pmtTpInf;
    }

    public void setPmtTpInf(PaymentTypeInformationSCT2 pmtTpInf) {
        this.pmtTpInf = pmtTpInf;
    }

    public AmountTypeSCT getAmt() {
        return amt;
    }

    /**
     * Optional.
     */
    public ChargeBearerTypeSCTCode getChrgBr() {
        return chrgBr;
    }

    /**
     * Optional.
     * @see #getChrgBr()
     */
    public void setChrgBr(ChargeBearerTypeSCTCode chrgBr) {
        this.chrgBr = chrgBr;
    }

    public PartyIdentificationSCT1 getUltmtDbtr() {
        return ultmtDbtr;
    }

    /**
     * Element shall be used if the account holder of the account to be debited
     * is not the ultimate party that owes an amount of money to the (ultimate)
     * creditor.
     * @see #getUltmtDbtr()
     */
    public void setUltmtDbtr(PartyIdentificationSCT1 ultmtDbtr) {
        this.ultmtDbtr = ultmtDbtr;
    }

    public BranchAndFinancialInstitutionIdentificationSCT getCdtrAgt() {
        return cdtrAgt;
    }

    public PartyIdentificationSCT2 getCdtr() {
        return cdtr;
    }

    public CashAccountSCT2 getCdtrAcct() {
        return cdtrAcct;
    }

    public PartyIdentificationSCT1 getUltmtCdtr() {
        return ultmtCdtr;
    }

    /**
     * Element shall be used if the account holder of the account to be
     * credited is not the ultimate party to which an amount of money is due
     * (final creditor).
     * @see #getUltmtCdtr()
     */
    public void setUltmtCdtr(PartyIdentificationSCT1 ultmtCdtr) {
        this.ultmtCdtr = ultmtCdtr;
    }

    public PurposeSCT getPurp() {
        return purp;
    }

    /**
     * Identifies the underlying reason for the payment transaction.
     */
    public void setPurp(PurposeSCT purp) {
        this.purp = purp;
    }

    public RemittanceInformationSCTChoice getRmtInf() {
        return rmtInf;
    }

    /**
     * Information supplied to enable the matching/reconciliation of an entry
     * with the items that the payment is intended to settle, such as commercial
     * invoices in an accounts receivable system.
     */
    public void setRmtInf(RemittanceInformationSCTChoice rmtInf) {
        this.rmtInf = rmtInf;
    }

    /**
     * Sets the five children that have no setters; pmtTpInf, chrgBr, ultmtDbtr, ultmtCdtr, purp
     * and rmtInf stay null until their setters are called.
     */
    public CreditTransferTransactionInformationSCT(PaymentIdentification1 pmtId, AmountTypeSCT amt, BranchAndFinancialInstitutionIdentificationSCT cdtrAgt, PartyIdentificationSCT2 cdtr, CashAccountSCT2 cdtrAcct) {
        this.pmtId = pmtId;
        this.amt = amt;
        this.cdtrAgt = cdtrAgt;
        this.cdtr = cdtr;
        this.cdtrAcct = cdtrAcct;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Tags from another namespace, unknown names, or children refused by allowChild fall
        // through to the null return.
        if (parser.isParentUri(uri)) {
            if ("PmtId".equals(localName) && parser.allowChild(0)) {
                return (pmtId = new PaymentIdentification1());
            }
            if ("PmtTpInf".equals(localName) && parser.allowChild(1)) {
                return (pmtTpInf = new PaymentTypeInformationSCT2());
            }
            // Amt sits at position 2, and the extra 0 is the position of PmtId, the last
            // constructor-required child before it. The same pairing recurs with 2 (Amt) for
            // UltmtDbtr and CdtrAgt, and with 7 (CdtrAcct) for Purp and RmtInf.
            if ("Amt".equals(localName) && parser.allowChild(0, 2)) {
                return (amt = new AmountTypeSCT());
            }
            if ("ChrgBr".equals(localName) && parser.allowChild(3)) {
                return (chrgBr = new ChargeBearerTypeSCTCode());
            }
            // UltmtDbtr and UltmtCdtr both create a PartyIdentificationSCT1; only the tag name and
            // position tell them apart.
            if ("UltmtDbtr".equals(localName) && parser.allowChild(2, 4)) {
                return (ultmtDbtr = new PartyIdentificationSCT1());
            }
            if ("CdtrAgt".equals(localName) && parser.allowChild(2, 5)) {
                return (cdtrAgt = new BranchAndFinancialInstitutionIdentificationSCT());
            }
            // Cdtr and CdtrAcct pass a single position, like the optional ChrgBr and UltmtCdtr.
            if ("Cdtr".equals(localName) && parser.allowChild(6)) {
                return (cdtr = new PartyIdentificationSCT2());
            }
            if ("CdtrAcct".equals(localName) && parser.allowChild(7)) {
                return (cdtrAcct = new CashAccountSCT2());
            }
            if ("UltmtCdtr".equals(localName) && parser.allowChild(8)) {
                return (ultmtCdtr = new PartyIdentificationSCT1());
            }
            if ("Purp".equals(localName) && parser.allowChild(7, 9)) {
                return (purp = new PurposeSCT());
            }
            if ("RmtInf".equals(localName) && parser.allowChild(7, 10)) {
                return (rmtInf = new RemittanceInformationSCTChoice());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 7 is the position of CdtrAcct, the last of the five children the full constructor
        // requires; UltmtCdtr, Purp and RmtInf after it have positions 8 to 10 and fall outside
        // this check.
        parser.checkLastMandatory(7);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        // Writes the children in the same order as their allowChild positions 0 to 10; keep this
        // sequence in step with createChild when adding or moving a child.
        printer.writeNamespacedElement(null, "PmtId", pmtId);
        printer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
        printer.writeNamespacedElement(null, "Amt", amt);
        printer.writeNamespacedElement(null, "ChrgBr", chrgBr);
        printer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
        printer.writeNamespacedElement(null, "CdtrAgt", cdtrAgt);
        printer.writeNamespacedElement(null, "Cdtr", cdtr);
        printer.writeNamespacedElement(null, "CdtrAcct", cdtrAcct);
        printer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
        printer.writeNamespacedElement(null, "Purp", purp);
        printer.writeNamespacedElement(null, "RmtInf", rmtInf);
    }

}
