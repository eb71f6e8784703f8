/*
 * Models one entry of an account report with its optional details, built from child tags during
 * parsing and written back in one fixed order. Four parts have no setters: amount, credit/debit
 * indicator, status and bank transaction code. They come either from the four-argument constructor
 * or from parsing. The other single parts have setters, and the two repeating parts, availability
 * and entry details, are lists reached through their getters. When the element closes, endElement
 * passes index 9 to parser.checkLastMandatory.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class ReportEntry10 extends BaseElement {

  //
  // Class variables
  //
  private static final long serialVersionUID = 1L;

  //
  // Instance variables
  //
  
  private Max35Text ntryRef;
  
  public Max35Text getNtryRef() {
    return ntryRef;
  }
  
  public void setNtryRef(Max35Text value) {
    ntryRef = value;
  }
  
  private ActiveOrHistoricCurrencyAndAmount amt;
  
  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return amt;
  }
  
  private CreditDebitCode cdtDbtInd;
  
  public CreditDebitCode getCdtDbtInd() {
    return cdtDbtInd;
  }
  
  private TrueFalseIndicator rvslInd;
  
  public TrueFalseIndicator getRvslInd() {
    return rvslInd;
  }
  
  public void setRvslInd(TrueFalseIndicator value) {
    rvslInd = value;
  }
  
  private EntryStatus1Choice sts;
  
  public EntryStatus1Choice getSts() {
    return sts;
  }
  
  private DateAndDateTime2Choice bookgDt;
  
  public DateAndDateTime2Choice getBookgDt() {
    return bookgDt;
  }
  
  public void setBookgDt(DateAndDateTime2Choice value) {
    bookgDt = value;
  }
  
  private DateAndDateTime2Choice valDt;
  
  public DateAndDateTime2Choice getValDt() {
    return valDt;
  }
  
  public void setValDt(DateAndDateTime2Choice value) {
    valDt = value;
  }
  
  private Max35Text acctSvcrRef;
  
  public Max35Text getAcctSvcrRef() {
    return acctSvcrRef;
  }
  
  public void setAcctSvcrRef(Max35Text value) {
    acctSvcrRef = value;
  }
  
  /**
   * Both lists start empty, never null, and their getters return them directly, so callers add
   * entries there and printValue writes whatever they hold.
   */
  private List<CashAvailability1> avlbtys = new ArrayList<CashAvailability1>(0);

  
  public List<CashAvailability1> getAvlbtys() {
    return avlbtys;
  }

  private BankTransactionCodeStructure4 bkTxCd;
  
  public BankTransactionCodeStructure4 getBkTxCd() {
    return bkTxCd;
  }
  
  private YesNoIndicator comssnWvrInd;
  
  public YesNoIndicator getComssnWvrInd() {
    return comssnWvrInd;
  }
  
  public void setComssnWvrInd(YesNoIndicator value) {
    comssnWvrInd = value;
  }
  
  private MessageIdentification2 addtlInfInd;
  
  public MessageIdentification2 getAddtlInfInd() {
    return addtlInfInd;
  }
  
  public void setAddtlInfInd(MessageIdentification2 value) {
    addtlInfInd = value;
  }
  
  private AmountAndCurrencyExchange3 amtDtls;
  
  public AmountAndCurrencyExchange3 getAmtDtls() {
    return amtDtls;
  }
  
  public void setAmtDtls(AmountAndCurrencyExchange3 value) {
    amtDtls = value;
  }
  
  private Charges6 chrgs;
  
  public Charges6 getChrgs() {
    return chrgs;
  }
  
  public void setChrgs(Charges6 value) {
    chrgs = value;
  }
  
  private TechnicalInputChannel1Choice techInptChanl;
  
  public TechnicalInputChannel1Choice getTechInptChanl() {
    return techInptChanl;
  }
  
  public void setTechInptChanl(TechnicalInputChannel1Choice value) {
    techInptChanl = value;
  }
  
  private TransactionInterest4 intrst;
  
  public TransactionInterest4 getIntrst() {
    return intrst;
  }
  
  public void setIntrst(TransactionInterest4 value) {
    intrst = value;
  }
  
  private CardEntry4 cardTx;
  
  public CardEntry4 getCardTx() {
    return cardTx;
  }
  
  public void setCardTx(CardEntry4 value) {
    cardTx = value;
  }
  
  /**
   * Each accepted NtryDtls tag appends a new entry here in document order.
   */
  private List<EntryDetails9> ntryDtlss = new ArrayList<EntryDetails9>(0);

  
  public List<EntryDetails9> getNtryDtlss() {
    return ntryDtlss;
  }

  private Max500Text addtlNtryInf;
  
  public Max500Text getAddtlNtryInf() {
    return addtlNtryInf;
  }
  
  public void setAddtlNtryInf(Max500Text value) {
    addtlNtryInf = value;
  }
  
  //
  // Constructors
  //

  public ReportEntry10(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd, EntryStatus1Choice sts, BankTransactionCodeStructure4 bkTxCd) {
    // Stores the four references exactly as given, with no check, so a null argument leaves its
    // field null.
    this.amt = amt;
    this.cdtDbtInd = cdtDbtInd;
    this.sts = sts;
    this.bkTxCd = bkTxCd;
  }

  /**
   * Leaves every field null and both lists empty; createChild fills fields as tags arrive.
   */
  public ReportEntry10() {
    
  }

  //
  // Methods
  //
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
    // Tags outside the parent's namespace, unknown names and tags the parser refuses all end in
    // null. The last number in each allow call rises with the element's position, from 0 for
    // NtryRef to 18 for AddtlNtryInf, matching printValue's order. Some calls also pass a first
    // number: 4 for ValDt through BkTxCd, and 9 for AddtlInfInd through AddtlNtryInf.
    if (parser.isParentUri(uri)) {
      if ("NtryRef".equals(localName) && parser.allowChild(0)) {
        ntryRef = new Max35Text();
        return ntryRef;
      }
      if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
        // Creating a tag's object replaces whatever that field held, so if the parser accepts a
        // repeated single-valued tag, only the last one is kept.
        amt = new ActiveOrHistoricCurrencyAndAmount();
        return amt;
      }
      if ("CdtDbtInd".equals(localName) && parser.allowChild(2)) {
        cdtDbtInd = new CreditDebitCode();
        return cdtDbtInd;
      }
      if ("RvslInd".equals(localName) && parser.allowChild(3)) {
        rvslInd = new TrueFalseIndicator();
        return rvslInd;
      }
      if ("Sts".equals(localName) && parser.allowChild(2, 4)) {
        sts = new EntryStatus1Choice();
        return sts;
      }
      if ("BookgDt".equals(localName) && parser.allowChild(5)) {
        bookgDt = new DateAndDateTime2Choice();
        return bookgDt;
      }
      // BookgDt and ValDt share the DateAndDateTime2Choice type but live in separate fields, so
      // each tag fills only its own.
      if ("ValDt".equals(localName) && parser.allowChild(4, 6)) {
        valDt = new DateAndDateTime2Choice();
        return valDt;
      }
      if ("AcctSvcrRef".equals(localName) && parser.allowChild(4, 7)) {
        acctSvcrRef = new Max35Text();
        return acctSvcrRef;
      }
      // Unlike the single-valued tags, Avlbty is gated with allowOrIsChild and appends to the list
      // instead of replacing a field.
      if ("Avlbty".equals(localName) && parser.allowOrIsChild(4, 8)) {
        CashAvailability1 avlbty = new CashAvailability1();
        avlbtys.add(avlbty);
        return avlbty;
      }
      if ("BkTxCd".equals(localName) && parser.allowChild(4, 9)) {
        bkTxCd = new BankTransactionCodeStructure4();
        return bkTxCd;
      }
      if ("ComssnWvrInd".equals(localName) && parser.allowChild(10)) {
        comssnWvrInd = new YesNoIndicator();
        return comssnWvrInd;
      }
      if ("AddtlInfInd".equals(localName) && parser.allowChild(9, 11)) {
        addtlInfInd = new MessageIdentification2();
        return addtlInfInd;
      }
      if ("AmtDtls".equals(localName) && parser.allowChild(9, 12)) {
        amtDtls = new AmountAndCurrencyExchange3();
        return amtDtls;
      }
      if ("Chrgs".equals(localName) && parser.allowChild(9, 13)) {
        chrgs = new Charges6();
        return chrgs;
      }
      if ("TechInptChanl".equals(localName) && parser.allowChild(9, 14)) {
        techInptChanl = new TechnicalInputChannel1Choice();
        return techInptChanl;
      }
      if ("Intrst".equals(localName) && parser.allowChild(9, 15)) {
        intrst = new TransactionInterest4();
        return intrst;
      }
      if ("CardTx".equals(localName) && parser.allowChild(9, 16)) {
        cardTx = new CardEntry4();
        return cardTx;
      }
      if ("NtryDtls".equals(localName) && parser.allowOrIsChild(9, 17)) {
        EntryDetails9 ntryDtls = new EntryDetails9();
        ntryDtlss.add(ntryDtls);
        return ntryDtls;
      }
      if ("AddtlNtryInf".equals(localName) && parser.allowChild(9, 18)) {
        addtlNtryInf = new Max500Text();
        return addtlNtryInf;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 9 is the one BkTxCd is gated with in createChild, the highest of the four parts set by
    // the full constructor (1, 2, 4 and 9).
    parser.checkLastMandatory(9);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // The order here matches the rising indices in createChild, so an element added to one should
    // take the same position in the other.
    writer.writeNamespacedElement(null, "NtryRef", ntryRef);
    writer.writeNamespacedElement(null, "Amt", amt);
    writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
    writer.writeNamespacedElement(null, "RvslInd", rvslInd);
    writer.writeNamespacedElement(null, "Sts", sts);
    writer.writeNamespacedElement(null, "BookgDt", bookgDt);
    writer.writeNamespacedElement(null, "ValDt", valDt);
    writer.writeNamespacedElement(null, "AcctSvcrRef", acctSvcrRef);
    writer.writeElements(null, "Avlbty", avlbtys);
    writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
    writer.writeNamespacedElement(null, "ComssnWvrInd", comssnWvrInd);
    writer.writeNamespacedElement(null, "AddtlInfInd", addtlInfInd);
    writer.writeNamespacedElement(null, "AmtDtls", amtDtls);
    writer.writeNamespacedElement(null, "Chrgs", chrgs);
    writer.writeNamespacedElement(null, "TechInptChanl", techInptChanl);
    writer.writeNamespacedElement(null, "Intrst", intrst);
    writer.writeNamespacedElement(null, "CardTx", cardTx);
    writer.writeElements(null, "NtryDtls", ntryDtlss);
    writer.writeNamespacedElement(null, "AddtlNtryInf", addtlNtryInf);
  }
}
