package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides the details on the transaction(s) related to the entry. More than one transaction can be reported when, for example, cash pooling takes place, or when individual 
 * items are aggregated in a batch, or netted prior to reporting on this statement
 */
public class EntryTransaction4 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Set of elements used to reference the transaction.
   */
  private TransactionReferences3 refs;

  public TransactionReferences3 getRefs() {
    return refs;
  }

  public void setRefs(TransactionReferences3 transactionReferences3) {
    this.refs = transactionReferences3;
  }

  /**
   * Amount of money involved in the transaction.
   */
  private ActiveOrHistoricCurrencyAndAmount amt;

  /**
   * Amt and CdtDbtInd have no setters. They are set only by the two-argument constructor or while
   * parsing.
   */
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }

  /**
   * Specifies if the transaction is a credit or a debit entry.
   */
  private CreditDebitCode cdtDbtInd;

  public CreditDebitCode getCdtDbtInd() {
    return cdtDbtInd;
  }

  /**
   * Set of elements used to provide details on the currency exchange rate and the amount of money as it was requested by the interested parties.
   */
  private AmountAndCurrencyExchange3 amtDtls;

  public AmountAndCurrencyExchange3 getAmtDtls() {
    return amtDtls;
  }

  public void setAmtDtls(AmountAndCurrencyExchange3 amountAndCurrencyExchange3) {
    this.amtDtls = amountAndCurrencyExchange3;
  }

  /**
   * Set of elements used to provide details on the cash available.
   */
  private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);

  /**
   * The list getters return the field itself. Repeated elements are collected only by appending to
   * it, and there is no setter.
   */
  public List<CashBalanceAvailability2> getAvlbtys() {
    return avlbtys;
  }

  /**
   * Set of elements used to report the bank transaction code associated to the transaction.
   */
  private BankTransactionCodeStructure4 bkTxCd;

  public BankTransactionCodeStructure4 getBkTxCd() {
    return bkTxCd;
  }

  public void setBkTxCd(BankTransactionCodeStructure4 bankTransactionCodeStructure4) {
    this.bkTxCd = bankTransactionCodeStructure4;
  }

  /**
   * Set of elements used to provide details on the charges included in the transaction amount.
   */
  private Charges4 chrgs;

  public Charges4 getChrgs() {
    return chrgs;
  }

  public void setChrgs(Charges4 charges4) {
    this.chrgs = charges4;
  }

  /**
   * Set of elements used to provide details on the interest applicable to the transaction.
   */
  private TransactionInterest3 intrst;

  public TransactionInterest3 getIntrst() {
    return intrst;
  }

  public void setIntrst(TransactionInterest3 transactionInterest3) {
    this.intrst = transactionInterest3;
  }

  /**
   * Specifies the parties to the transaction.
   */
  private TransactionParties3 rltdPties;

  public TransactionParties3 getRltdPties() {
    return rltdPties;
  }

  public void setRltdPties(TransactionParties3 transactionParties3) {
    this.rltdPties = transactionParties3;
  }

  /**
   * Set of elements used to identify the agents used to manage the transaction.
   */
  private TransactionAgents3 rltdAgts;

  public TransactionAgents3 getRltdAgts() {
    return rltdAgts;
  }

  public void setRltdAgts(TransactionAgents3 transactionAgents3) {
    this.rltdAgts = transactionAgents3;
  }

  /**
   * Purpose of the transaction.
   */
  private Purpose2Choice purp;

  public Purpose2Choice getPurp() {
    return purp;
  }

  public void setPurp(Purpose2Choice purpose2Choice) {
    this.purp = purpose2Choice;
  }

  /**
   * Set of elements used to provide details on the location of the remittance advice related to the transaction.
   */
  private List<RemittanceLocation2> rltdRmtInfs = new ArrayList<RemittanceLocation2>(0);

  public List<RemittanceLocation2> getRltdRmtInfs() {
    return rltdRmtInfs;
  }

  /**
   * Set of elements used to provide information between the debtor and the creditor related to the payment.
   */
  private RemittanceInformation7 rmtInf;

  public RemittanceInformation7 getRmtInf() {
    return rmtInf;
  }

  public void setRmtInf(RemittanceInformation7 remittanceInformation7) {
    this.rmtInf = remittanceInformation7;
  }

  /**
   * Set of elements used to indicate the date and time related to the transaction.
   */
  private TransactionDates2 rltdDts;

  public TransactionDates2 getRltdDts() {
    return rltdDts;
  }

  public void setRltdDts(TransactionDates2 transactionDates2) {
    this.rltdDts = transactionDates2;
  }

  /**
   * Price of the securities transaction reported in the cash leg.
   */
  private TransactionPrice3Choice rltdPric;

  public TransactionPrice3Choice getRltdPric() {
    return rltdPric;
  }

  public void setRltdPric(TransactionPrice3Choice transactionPrice3Choice) {
    this.rltdPric = transactionPrice3Choice;
  }

  /**
   * Set of elements used to provide further details on the quantity of securities involved in the transaction.
   */
  private List<TransactionQuantities2Choice> rltdQtiess = new ArrayList<TransactionQuantities2Choice>(0);

  public List<TransactionQuantities2Choice> getRltdQtiess() {
    return rltdQtiess;
  }

  /**
   * Set of elements used to identify the financial instrument.
   */
  private SecurityIdentification14 finInstrmId;

  public SecurityIdentification14 getFinInstrmId() {
    return finInstrmId;
  }

  public void setFinInstrmId(SecurityIdentification14 securityIdentification14) {
    this.finInstrmId = securityIdentification14;
  }

  /**
   * Set of elements used to provide details on the taxes applicable to the transaction.
   */
  private TaxInformation3 tax;

  public TaxInformation3 getTax() {
    return tax;
  }

  public void setTax(TaxInformation3 taxInformation3) {
    this.tax = taxInformation3;
  }

  /**
   * Set of elements used to further specify the transaction when it is a payment return.
   */
  private PaymentReturnReason2 rtrInf;

  public PaymentReturnReason2 getRtrInf() {
    return rtrInf;
  }

  public void setRtrInf(PaymentReturnReason2 paymentReturnReason2) {
    this.rtrInf = paymentReturnReason2;
  }

  /**
   * Set of elements used to provide details on the corporate action event.
   */
  private CorporateAction9 corpActn;

  public CorporateAction9 getCorpActn() {
    return corpActn;
  }

  public void setCorpActn(CorporateAction9 corporateAction9) {
    this.corpActn = corporateAction9;
  }

  /**
   * Safekeeping account of the securities related to the transaction.
   */
  private SecuritiesAccount13 sfkpgAcct;

  public SecuritiesAccount13 getSfkpgAcct() {
    return sfkpgAcct;
  }

  public void setSfkpgAcct(SecuritiesAccount13 securitiesAccount13) {
    this.sfkpgAcct = securitiesAccount13;
  }

  /**
   * Set of elements used to provide details on the cash deposit.
   */
  private List<CashDeposit1> cshDpsts = new ArrayList<CashDeposit1>(0);

  public List<CashDeposit1> getCshDpsts() {
    return cshDpsts;
  }

  /**
   * Set of elements used to provide further details related to a card payment transaction.
   */
  private CardTransaction1 cardTx;

  public CardTransaction1 getCardTx() {
    return cardTx;
  }

  public void setCardTx(CardTransaction1 cardTransaction1) {
    this.cardTx = cardTransaction1;
  }

  /**
   * Further details of the transaction.
   */
  private Max500Text addtlTxInf;

  public Max500Text getAddtlTxInf() {
    return addtlTxInf;
  }

  public void setAddtlTxInf(Max500Text max500Text) {
    this.addtlTxInf = max500Text;
  }

  /**
   * Additional information related to the entry, which is presented as supplementary data.
   */
  private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);

  public List<SupplementaryData1> getSplmtryDatas() {
    return splmtryDatas;
  }

  /**
   * Fills only the two fields that endElement checks through checkLastMandatory(2). Every other
   * field starts null, and every list starts empty.
   */
  public EntryTransaction4(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
    this.amt = amt;
    this.cdtDbtInd = cdtDbtInd;
  }
  
  /**
   * Used by the parser. Amt and CdtDbtInd stay null until their elements are read.
   */
  public EntryTransaction4() {
    super();
  }

  /**
   * The numbers passed to the parser rise with the element order used in printValue. Refs is 0,
   * Amt is 1, CdtDbtInd is 2, and so on up to SplmtryData at 24. Adding or moving an element means
   * renumbering here and reordering printValue together. Unknown names, or names from another
   * namespace, return null.
   */
  @Override
  protected BaseElement createChild(final ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // refs
      if ("Refs".equals(name) && parser.allowChild(0)) {
        // Single-valued elements are replaced, not merged, if the parser accepts them again.
        this.refs = new TransactionReferences3();
        return this.refs;
      }
      // amt
      if ("Amt".equals(name) && parser.allowChild(-1, 1)) {
        // Amt is the only child passed -1 as its first number. CdtDbtInd is passed 2, and later
        // children pass 2 before their own index.
        this.amt = new ActiveOrHistoricCurrencyAndAmount();
        return this.amt;
      }
      // cdtDbtInd
      if ("CdtDbtInd".equals(name) && parser.allowChild(2)) {
        // Index 2 is the value endElement hands to checkLastMandatory. Changing it here means
        // changing it there too.
        this.cdtDbtInd = new CreditDebitCode();
        return this.cdtDbtInd;
      }
      // amtDtls
      if ("AmtDtls".equals(name) && parser.allowChild(3)) {
        this.amtDtls = new AmountAndCurrencyExchange3();
        return this.amtDtls;
      }
      // avlbty
      if ("Avlbty".equals(name) && parser.allowOrIsChild(2, 4)) {
        // Repeating elements use allowOrIsChild and are appended in document order. Avlbty,
        // RltdRmtInf, RltdQties, CshDpst and SplmtryData are handled this way.
        CashBalanceAvailability2 tmp = new CashBalanceAvailability2();
        this.avlbtys.add(tmp);
        return tmp;
      }
      // bkTxCd
      if ("BkTxCd".equals(name) && parser.allowChild(2, 5)) {
        this.bkTxCd = new BankTransactionCodeStructure4();
        return this.bkTxCd;
      }
      // chrgs
      if ("Chrgs".equals(name) && parser.allowChild(2, 6)) {
        this.chrgs = new Charges4();
        return this.chrgs;
      }
      // intrst
      if ("Intrst".equals(name) && parser.allowChild(2, 7)) {
        this.intrst = new TransactionInterest3();
        return this.intrst;
      }
      // rltdPties
      if ("RltdPties".equals(name) && parser.allowChild(2, 8)) {
        this.rltdPties = new TransactionParties3();
        return this.rltdPties;
      }
      // rltdAgts
      if ("RltdAgts".equals(name) && parser.allowChild(2, 9)) {
        this.rltdAgts = new TransactionAgents3();
        return this.rltdAgts;
      }
      // purp
      if ("Purp".equals(name) && parser.allowChild(2, 10)) {
        this.purp = new Purpose2Choice();
        return this.purp;
      }
      // rltdRmtInf
      if ("RltdRmtInf".equals(name) && parser.allowOrIsChild(2, 11)) {
        RemittanceLocation2 tmp = new RemittanceLocation2();
        this.rltdRmtInfs.add(tmp);
        return tmp;
      }
      // rmtInf
      if ("RmtInf".equals(name) && parser.allowChild(2, 12)) {
        this.rmtInf = new RemittanceInformation7();
        return this.rmtInf;
      }
      // rltdDts
      if ("RltdDts".equals(name) && parser.allowChild(2, 13)) {
        this.rltdDts = new TransactionDates2();
        return this.rltdDts;
      }
      // rltdPric
      if ("RltdPric".equals(name) && parser.allowChild(2, 14)) {
        this.rltdPric = new TransactionPrice3Choice();
        return this.rltdPric;
      }
      // rltdQties
      if ("RltdQties".equals(name) && parser.allowOrIsChild(2, 15)) {
        TransactionQuantities2Choice tmp = new TransactionQuantities2Choice();
        this.rltdQtiess.add(tmp);
        return tmp;
      }
      // finInstrmId
      if ("FinInstrmId".equals(name) && parser.allowChild(2, 16)) {
        this.finInstrmId = new SecurityIdentification14();
        return this.finInstrmId;
      }
      // tax
      if ("Tax".equals(name) && parser.allowChild(2, 17)) {
        this.tax = new TaxInformation3();
        return this.tax;
      }
      // rtrInf
      if ("RtrInf".equals(name) && parser.allowChild(2, 18)) {
        this.rtrInf = new PaymentReturnReason2();
        return this.rtrInf;
      }
      // corpActn
      if ("CorpActn".equals(name) && parser.allowChild(2, 19)) {
        this.corpActn = new CorporateAction9();
        return this.corpActn;
      }
      // sfkpgAcct
      if ("SfkpgAcct".equals(name) && parser.allowChild(2, 20)) {
        this.sfkpgAcct = new SecuritiesAccount13();
        return this.sfkpgAcct;
      }
      // cshDpst
      if ("CshDpst".equals(name) && parser.allowOrIsChild(2, 21)) {
        CashDeposit1 tmp = new CashDeposit1();
        this.cshDpsts.add(tmp);
        return tmp;
      }
      // cardTx
      if ("CardTx".equals(name) && parser.allowChild(2, 22)) {
        this.cardTx = new CardTransaction1();
        return this.cardTx;
      }
      // addtlTxInf
      if ("AddtlTxInf".equals(name) && parser.allowChild(2, 23)) {
        this.addtlTxInf = new Max500Text();
        return this.addtlTxInf;
      }
      // splmtryData
      if ("SplmtryData".equals(name) && parser.allowOrIsChild(2, 24)) {
        SupplementaryData1 tmp = new SupplementaryData1();
        this.splmtryDatas.add(tmp);
        return tmp;
      }
    }
    // Reached for any element not matched above.
    return null;
  }
  
  /**
   * Unlike the code types, this does not call super.endElement. Its only check is the one at index
   * 2, which belongs to CdtDbtInd.
   */
  @Override
  protected void endElement(final ElementParser parser) throws SAXException {
    parser.checkLastMandatory(2);
  }
  
  /**
   * The write order fixes the XML element order and must match the indexes used in createChild.
   * Lists are written as one element per entry, in list order.
   */
  @Override
  protected void printValue(XmlWriter writer) {
    // refs
    writer.writeNamespacedElement(null, "Refs", this.refs);
    // amt
    writer.writeNamespacedElement(null, "Amt", this.amt);
    // cdtDbtInd
    writer.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
    // amtDtls
    writer.writeNamespacedElement(null, "AmtDtls", this.amtDtls);
    // avlbty
    writer.writeElements(null, "Avlbty", this.avlbtys);
    // bkTxCd
    writer.writeNamespacedElement(null, "BkTxCd", this.bkTxCd);
    // chrgs
    writer.writeNamespacedElement(null, "Chrgs", this.chrgs);
    // intrst
    writer.writeNamespacedElement(null, "Intrst", this.intrst);
    // rltdPties
    writer.writeNamespacedElement(null, "RltdPties", this.rltdPties);
    // rltdAgts
    writer.writeNamespacedElement(null, "RltdAgts", this.rltdAgts);
    // purp
    writer.writeNamespacedElement(null, "Purp", this.purp);
    // rltdRmtInf
    writer.writeElements(null, "RltdRmtInf", this.rltdRmtInfs);
    // rmtInf
    writer.writeNamespacedElement(null, "RmtInf", this.rmtInf);
    // rltdDts
    writer.writeNamespacedElement(null, "RltdDts", this.rltdDts);
    // rltdPric
    writer.writeNamespacedElement(null, "RltdPric", this.rltdPric);
    // rltdQties
    writer.writeElements(null, "RltdQties", this.rltdQtiess);
    // finInstrmId
    writer.writeNamespacedElement(null, "FinInstrmId", this.finInstrmId);
    // tax
    writer.writeNamespacedElement(null, "Tax", this.tax);
    // rtrInf
    writer.writeNamespacedElement(null, "RtrInf", this.rtrInf);
    // corpActn
    writer.writeNamespacedElement(null, "CorpActn", this.corpActn);
    // sfkpgAcct
    writer.writeNamespacedElement(null, "SfkpgAcct", this.sfkpgAcct);
    // cshDpst
    writer.writeElements(null, "CshDpst", this.cshDpsts);
    // cardTx
    writer.writeNamespacedElement(null, "CardTx", this.cardTx);
    // addtlTxInf
    writer.writeNamespacedElement(null, "AddtlTxInf", this.addtlTxInf);
    // splmtryData
    writer.writeElements(null, "SplmtryData", this.splmtryDatas);
  }
  

}
