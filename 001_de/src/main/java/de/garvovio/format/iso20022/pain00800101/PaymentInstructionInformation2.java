package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentInstructionInformation2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Payment information block for direct debits with thirteen child slots, 0 to 12. The slot order
   * is shared by createChild and printValue.
   */
  private Max35Text pmtInfId;
  private PaymentMethod2Code pmtMtd;
  private PaymentTypeInformation2 pmtTpInf;
  private ISODate reqdColltnDt;
  private PartyIdentification8 cdtr;
  private CashAccount7 cdtrAcct;
  private BranchAndFinancialInstitutionIdentification3 cdtrAgt;
  private CashAccount7 cdtrAgtAcct;
  private PartyIdentification8 ultmtCdtr;
  private ChargeBearerType1Code chrgBr;
  private CashAccount7 chrgsAcct;
  private BranchAndFinancialInstitutionIdentification3 chrgsAcctAgt;
  /**
   * Starts as an empty list so parsing can append entries without a null check.
   */
  private List<DirectDebitTransactionInformation1> drctDbtTxInfs = new ArrayList<DirectDebitTransactionInformation1>(1);

  public PaymentInstructionInformation2() {
  }

  /**
   * Gets the pmtInfId (Payment Information Identification) property.
   * 
   * @return The pmtInfId (Payment Information Identification) property
   */
  public Max35Text getPmtInfId() {
    return pmtInfId;
  }

  /**
   * Sets the pmtInfId (Payment Information Identification) property.
   * 
   * @param pmtInfId The new pmtInfId (Payment Information Identification)
   *          property.
   */
  public void setPmtInfId(Max35Text pmtInfId) {
    this.pmtInfId = pmtInfId;
  }

  /**
   * Gets the pmtMtd (Payment Method) property.
   * 
   * @return The pmtMtd (Payment Method) property
   */
  public PaymentMethod2Code getPmtMtd() {
    return pmtMtd;
  }

  /**
   * Gets the pmtTpInf (Payment Type Information) property.
   * 
   * @return The pmtTpInf (Payment Type Information) property
   */
  public PaymentTypeInformation2 getPmtTpInf() {
    return pmtTpInf;
  }

  /**
   * Sets the pmtTpInf (Payment Type Information) property.
   * 
   * @param pmtTpInf The new pmtTpInf (Payment Type Information) property.
   */
  public void setPmtTpInf(PaymentTypeInformation2 pmtTpInf) {
    this.pmtTpInf = pmtTpInf;
  }

  /**
   * Gets the reqdColltnDt (Requested Collection Date) property.
   * 
   * @return The reqdColltnDt (Requested Collection Date) property
   */
  public ISODate getReqdColltnDt() {
    return reqdColltnDt;
  }

  /**
   * Gets the cdtr (Creditor) property.
   * 
   * @return The cdtr (Creditor) property
   */
  public PartyIdentification8 getCdtr() {
    return cdtr;
  }

  /**
   * Gets the cdtrAcct (Creditor Account) property.
   * 
   * @return The cdtrAcct (Creditor Account) property
   */
  public CashAccount7 getCdtrAcct() {
    return cdtrAcct;
  }

  /**
   * Gets the cdtrAgt (Creditor Agent) property.
   * 
   * @return The cdtrAgt (Creditor Agent) property
   */
  public BranchAndFinancialInstitutionIdentification3 getCdtrAgt() {
    return cdtrAgt;
  }

  /**
   * Gets the cdtrAgtAcct (Creditor Agent Account) property.
   * 
   * @return The cdtrAgtAcct (Creditor Agent Account) property
   */
  public CashAccount7 getCdtrAgtAcct() {
    return cdtrAgtAcct;
  }

  /**
   * Sets the cdtrAgtAcct (Creditor Agent Account) property.
   * 
   * @param cdtrAgtAcct The new cdtrAgtAcct (Creditor Agent Account) property.
   */
  public void setCdtrAgtAcct(CashAccount7 cdtrAgtAcct) {
    this.cdtrAgtAcct = cdtrAgtAcct;
  }

  /**
   * Gets the ultmtCdtr (Ultimate Creditor) property.
   * 
   * @return The ultmtCdtr (Ultimate Creditor) property
   */
  public PartyIdentification8 getUltmtCdtr() {
    return ultmtCdtr;
  }

  /**
   * Sets the ultmtCdtr (Ultimate Creditor) property.
   * 
   * @param ultmtCdtr The new ultmtCdtr (Ultimate Creditor) property.
   */
  public void setUltmtCdtr(PartyIdentification8 ultmtCdtr) {
    this.ultmtCdtr = ultmtCdtr;
  }

  /**
   * Gets the chrgBr (Charge Bearer) property.
   * 
   * @return The chrgBr (Charge Bearer) property
   */
  public ChargeBearerType1Code getChrgBr() {
    return chrgBr;
  }

  /**
   * Sets the chrgBr (Charge Bearer) property.
   * 
   * @param chrgBr The new chrgBr (Charge Bearer) property.
   */
  public void setChrgBr(ChargeBearerType1Code chrgBr) {
    this.chrgBr = chrgBr;
  }

  /**
   * Gets the chrgsAcct (Charges Account) property.
   * 
   * @return The chrgsAcct (Charges Account) property
   */
  public CashAccount7 getChrgsAcct() {
    return chrgsAcct;
  }

  /**
   * Sets the chrgsAcct (Charges Account) property.
   * 
   * @param chrgsAcct The new chrgsAcct (Charges Account) property.
   */
  public void setChrgsAcct(CashAccount7 chrgsAcct) {
    this.chrgsAcct = chrgsAcct;
  }

  /**
   * Gets the chrgsAcctAgt (Charges Account Agent) property.
   * 
   * @return The chrgsAcctAgt (Charges Account Agent) property
   */
  public BranchAndFinancialInstitutionIdentification3 getChrgsAcctAgt() {
    return chrgsAcctAgt;
  }

  /**
   * Sets the chrgsAcctAgt (Charges Account Agent) property.
   * 
   * @param chrgsAcctAgt The new chrgsAcctAgt (Charges Account Agent) property.
   */
  public void setChrgsAcctAgt(BranchAndFinancialInstitutionIdentification3 chrgsAcctAgt) {
    this.chrgsAcctAgt = chrgsAcctAgt;
  }

  /**
   * Gets the drctDbtTxInfs (Direct Debit Transaction Information) property.
   * 
   * @return The drctDbtTxInfs (Direct Debit Transaction Information) property
   */
  public List<DirectDebitTransactionInformation1> getDrctDbtTxInfs() {
    return drctDbtTxInfs;
  }

  /**
   * pmtMtd, reqdColltnDt, cdtr, cdtrAcct and cdtrAgt have no setters. They are set only here or by
   * parsing.
   */
  public PaymentInstructionInformation2(PaymentMethod2Code pmtMtd, ISODate reqdColltnDt, PartyIdentification8 cdtr,
      CashAccount7 cdtrAcct, BranchAndFinancialInstitutionIdentification3 cdtrAgt) {
    super();
    this.pmtMtd = pmtMtd;
    this.reqdColltnDt = reqdColltnDt;
    this.cdtr = cdtr;
    this.cdtrAcct = cdtrAcct;
    this.cdtrAgt = cdtrAgt;
  }

  public PaymentInstructionInformation2(PaymentMethod2Code code, ISODate date, PartyIdentification8 identification,
      CashAccount7 account, BranchAndFinancialInstitutionIdentification3 identification1,
      List<DirectDebitTransactionInformation1> drctDbtTxInfs) {
    this(code, date, identification, account, identification1);
    // The caller's list is stored as given, not copied. Later parsed entries are appended to that
    // same list.
    this.drctDbtTxInfs = drctDbtTxInfs;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String lName)
      throws SAXException {
    // The last number passed to allowChild is the child's slot: PmtInfId 0, PmtMtd 1, up to
    // DrctDbtTxInf 12. Changing a slot means changing printValue order and the checkLastMandatory
    // argument together.
    if (parser.isParentUri(uri)) {
      if ("PmtInfId".equals(localName) && parser.allowChild(0))
        return pmtInfId = new Max35Text();
      if ("PmtMtd".equals(localName) && parser.allowChild(-1, 1))
        return pmtMtd = new PaymentMethod2Code();
      if ("PmtTpInf".equals(localName) && parser.allowChild(2))
        return pmtTpInf = new PaymentTypeInformation2();
      if ("ReqdColltnDt".equals(localName) && parser.allowChild(1, 3))
        return reqdColltnDt = new ISODate();
      if ("Cdtr".equals(localName) && parser.allowChild(4))
        return cdtr = new PartyIdentification8();
      if ("CdtrAcct".equals(localName) && parser.allowChild(5))
        return cdtrAcct = new CashAccount7();
      if ("CdtrAgt".equals(localName) && parser.allowChild(6))
        return cdtrAgt = new BranchAndFinancialInstitutionIdentification3();
      if ("CdtrAgtAcct".equals(localName) && parser.allowChild(7))
        return cdtrAgtAcct = new CashAccount7();
      if ("UltmtCdtr".equals(localName) && parser.allowChild(6, 8))
        return ultmtCdtr = new PartyIdentification8();
      if ("ChrgBr".equals(localName) && parser.allowChild(6, 9))
        return chrgBr = new ChargeBearerType1Code();
      if ("ChrgsAcct".equals(localName) && parser.allowChild(6, 10))
        return chrgsAcct = new CashAccount7();
      if ("ChrgsAcctAgt".equals(localName) && parser.allowChild(6, 11))
        return chrgsAcctAgt = new BranchAndFinancialInstitutionIdentification3();
      // DrctDbtTxInf can repeat, so it uses allowOrIsChild instead of allowChild. Each occurrence
      // adds a new entry, in document order.
      if ("DrctDbtTxInf".equals(localName) && parser.allowOrIsChild(6, 12)) {
        DirectDebitTransactionInformation1 directDebitTransactionInformation1 = new DirectDebitTransactionInformation1();
        // The entry is added before it is filled. An element that fails later stays in the list.
        this.drctDbtTxInfs.add(directDebitTransactionInformation1);
        return directDebitTransactionInformation1;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Slot 12 is DrctDbtTxInf, the last slot, so the check runs when the block closes.
    parser.checkLastMandatory(12);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // The order here must match the slot numbers used in createChild.
    writer.writeNamespacedElement(null, "PmtInfId", this.pmtInfId);
    writer.writeNamespacedElement(null, "PmtMtd", this.pmtMtd);
    writer.writeNamespacedElement(null, "PmtTpInf", this.pmtTpInf);
    writer.writeNamespacedElement(null, "ReqdColltnDt", this.reqdColltnDt);
    writer.writeNamespacedElement(null, "Cdtr", this.cdtr);
    writer.writeNamespacedElement(null, "CdtrAcct", this.cdtrAcct);
    writer.writeNamespacedElement(null, "CdtrAgt", this.cdtrAgt);
    writer.writeNamespacedElement(null, "CdtrAgtAcct", this.cdtrAgtAcct);
    writer.writeNamespacedElement(null, "UltmtCdtr", this.ultmtCdtr);
    writer.writeNamespacedElement(null, "ChrgBr", this.chrgBr);
    writer.writeNamespacedElement(null, "ChrgsAcct", this.chrgsAcct);
    writer.writeNamespacedElement(null, "ChrgsAcctAgt", this.chrgsAcctAgt);
    // writeElements writes one DrctDbtTxInf element per list entry, in list order.
    writer.writeElements(null, "DrctDbtTxInf", this.drctDbtTxInfs);
  }
}
