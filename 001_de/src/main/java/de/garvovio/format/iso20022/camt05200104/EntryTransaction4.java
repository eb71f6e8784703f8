/*
 * Represents one transaction detail record with two parts that have no setters, an amount and a
 * credit/debit indicator, plus many optional single parts and five repeatable lists. While
 * parsing, createChild makes the object for each recognised child name, stores it in the matching
 * field or appends it to the matching list, and returns it for the parser to fill. When the
 * element closes, endElement calls checkLastMandatory(2). printValue writes every part in one
 * fixed order, the same order as the index numbers passed to the parser checks in createChild.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class EntryTransaction4
  extends BaseElement
{

  private static final long serialVersionUID = 1L;


  /**
   * Filled by a Refs child, whose parser check uses index 0, the lowest of all children here.
   */
  private TransactionReferences3 refs;


  public TransactionReferences3 getRefs()
  {
    return this.refs;
  }


  public void setRefs(TransactionReferences3 refs)
  {
    this.refs = refs;
  }


  /**
   * No setter exists for this field. It is filled only by the two-argument constructor or by
   * parsing an Amt child.
   */
  private ActiveOrHistoricCurrencyAndAmount amt;


  public ActiveOrHistoricCurrencyAndAmount getAmt()
  {
    return this.amt;
  }


  /**
   * Like amt, it has only a getter and is filled by the constructor or by a CdtDbtInd child. Its
   * index 2 is the number endElement passes to checkLastMandatory.
   */
  private CreditDebitCode cdtDbtInd;


  public CreditDebitCode getCdtDbtInd()
  {
    return this.cdtDbtInd;
  }


  private AmountAndCurrencyExchange3 amtDtls;


  public AmountAndCurrencyExchange3 getAmtDtls()
  {
    return this.amtDtls;
  }


  public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls)
  {
    this.amtDtls = amtDtls;
  }


  /**
   * Repeatable Avlbty children. The getter returns this list itself, so callers add entries by
   * changing it, and parsing appends entries in document order.
   */
  private List<CashBalanceAvailability2> avlbtys = new ArrayList<CashBalanceAvailability2>(0);


  public List<CashBalanceAvailability2> getAvlbtys()
  {
    return avlbtys;
  }


  private BankTransactionCodeStructure4 bkTxCd;


  public BankTransactionCodeStructure4 getBkTxCd()
  {
    return this.bkTxCd;
  }


  public void setBkTxCd(BankTransactionCodeStructure4 bkTxCd)
  {
    this.bkTxCd = bkTxCd;
  }


  private Charges4 chrgs;


  public Charges4 getChrgs()
  {
    return this.chrgs;
  }


  public void setChrgs(Charges4 chrgs)
  {
    this.chrgs = chrgs;
  }


  private TransactionInterest3 intrst;


  public TransactionInterest3 getIntrst()
  {
    return this.intrst;
  }


  public void setIntrst(TransactionInterest3 intrst)
  {
    this.intrst = intrst;
  }


  private TransactionParties3 rltdPties;


  public TransactionParties3 getRltdPties()
  {
    return this.rltdPties;
  }


  public void setRltdPties(TransactionParties3 rltdPties)
  {
    this.rltdPties = rltdPties;
  }


  private TransactionAgents3 rltdAgts;


  public TransactionAgents3 getRltdAgts()
  {
    return this.rltdAgts;
  }


  public void setRltdAgts(TransactionAgents3 rltdAgts)
  {
    this.rltdAgts = rltdAgts;
  }


  private Purpose2Choice purp;


  public Purpose2Choice getPurp()
  {
    return this.purp;
  }


  public void setPurp(Purpose2Choice purp)
  {
    this.purp = purp;
  }


  /**
   * Repeatable RltdRmtInf children, kept in the order they are parsed or added. The live list is
   * exposed through its getter.
   */
  private List<RemittanceLocation2> rltdRmtInfs = new ArrayList<RemittanceLocation2>(0);


  public List<RemittanceLocation2> getRltdRmtInfs()
  {
    return rltdRmtInfs;
  }


  private RemittanceInformation7 rmtInf;


  public RemittanceInformation7 getRmtInf()
  {
    return this.rmtInf;
  }


  public void setRmtInf(RemittanceInformation7 rmtInf)
  {
    this.rmtInf = rmtInf;
  }


  private TransactionDates2 rltdDts;


  public TransactionDates2 getRltdDts()
  {
    return this.rltdDts;
  }


  public void setRltdDts(TransactionDates2 rltdDts)
  {
    this.rltdDts = rltdDts;
  }


  private TransactionPrice3Choice rltdPric;


  public TransactionPrice3Choice getRltdPric()
  {
    return this.rltdPric;
  }


  public void setRltdPric(TransactionPrice3Choice rltdPric)
  {
    this.rltdPric = rltdPric;
  }


  /**
   * One entry per RltdQties child. The field name carries a doubled s, and its getter
   * getRltdQtiess keeps that spelling.
   */
  private List<TransactionQuantities2Choice> rltdQtiess = new ArrayList<TransactionQuantities2Choice>(0);


  public List<TransactionQuantities2Choice> getRltdQtiess()
  {
    return rltdQtiess;
  }


  private SecurityIdentification14 finInstrmId;


  public SecurityIdentification14 getFinInstrmId()
  {
    return this.finInstrmId;
  }


  public void setFinInstrmId(SecurityIdentification14 finInstrmId)
  {
    this.finInstrmId = finInstrmId;
  }


  private TaxInformation3 tax;


  public TaxInformation3 getTax()
  {
    return this.tax;
  }


  public void setTax(TaxInformation3 tax)
  {
    this.tax = tax;
  }


  private PaymentReturnReason2 rtrInf;


  public PaymentReturnReason2 getRtrInf()
  {
    return this.rtrInf;
  }


  public void setRtrInf(PaymentReturnReason2 rtrInf)
  {
    this.rtrInf = rtrInf;
  }


  private CorporateAction9 corpActn;


  public CorporateAction9 getCorpActn()
  {
    return this.corpActn;
  }


  public void setCorpActn(CorporateAction9 corpActn)
  {
    this.corpActn = corpActn;
  }


  private SecuritiesAccount13 sfkpgAcct;


  public SecuritiesAccount13 getSfkpgAcct()
  {
    return this.sfkpgAcct;
  }


  public void setSfkpgAcct(SecuritiesAccount13 sfkpgAcct)
  {
    this.sfkpgAcct = sfkpgAcct;
  }


  /**
   * One entry per CshDpst child. The list starts with capacity 0 and grows as entries arrive.
   */
  private List<CashDeposit1> cshDpsts = new ArrayList<CashDeposit1>(0);


  public List<CashDeposit1> getCshDpsts()
  {
    return cshDpsts;
  }


  private CardTransaction1 cardTx;


  public CardTransaction1 getCardTx()
  {
    return this.cardTx;
  }


  public void setCardTx(CardTransaction1 cardTx)
  {
    this.cardTx = cardTx;
  }


  private Max500Text addtlTxInf;


  public Max500Text getAddtlTxInf()
  {
    return this.addtlTxInf;
  }


  public void setAddtlTxInf(Max500Text addtlTxInf)
  {
    this.addtlTxInf = addtlTxInf;
  }


  /**
   * Repeatable SplmtryData children, written last of all by printValue.
   */
  private List<SupplementaryData1> splmtryDatas = new ArrayList<SupplementaryData1>(0);


  public List<SupplementaryData1> getSplmtryDatas()
  {
    return splmtryDatas;
  }


  /**
   * Builds a record from the two parts that have no setters; every optional field starts null and
   * every list starts empty. For example, new EntryTransaction4(amount, code) followed by
   * getCshDpsts().add(deposit) gives a record whose printValue handles Amt and CdtDbtInd before
   * CshDpst.
   */
  public EntryTransaction4(
    ActiveOrHistoricCurrencyAndAmount amt,
    CreditDebitCode cdtDbtInd)
  {
    super();
    this.amt = amt;
    this.cdtDbtInd = cdtDbtInd;
  }


  /**
   * Used by EntryDetails3.createChild, which makes an empty record for each TxDtls and lets the
   * parser fill it child by child.
   */
  public EntryTransaction4()
  {
    super();
  }


  /**
   * Maps each child element name to a field or a list. Each time an allow check passes, a
   * single-valued name replaces its field with a fresh object, while a repeatable name appends one
   * more entry. Returns null when the namespace check fails, the name is not listed or the allow
   * check refuses.
   */
  @Override
  protected BaseElement createChild(
    ElementParser parser,
    String uri,
    String localName,
    String qName)
    throws SAXException
  {
    BaseElement child = null;
    if (parser.isParentUri(uri))
    {
      if ("Refs".equals(localName))
      {
        if (parser.allowChild(0))
        {
          this.refs = new TransactionReferences3();
          child = this.refs;
        }
      }
      else if ("Amt".equals(localName))
      {
        // Amt passes -1 and 1, Refs passes only 0, CdtDbtInd only 2 and AmtDtls only 3. Every
        // later name passes 2 and then its own index, counting up from 4 for Avlbty to 24 for
        // SplmtryData.
        if (parser.allowChild(-1, 1))
        {
          // A second allowed Amt replaces the earlier object. The same holds for CdtDbtInd and
          // every other single-valued child.
          this.amt = new ActiveOrHistoricCurrencyAndAmount();
          child = this.amt;
        }
      }
      else if ("CdtDbtInd".equals(localName))
      {
        if (parser.allowChild(2))
        {
          this.cdtDbtInd = new CreditDebitCode();
          child = this.cdtDbtInd;
        }
      }
      else if ("AmtDtls".equals(localName))
      {
        if (parser.allowChild(3))
        {
          this.amtDtls = new AmountAndCurrencyExchange3();
          child = this.amtDtls;
        }
      }
      else if ("Avlbty".equals(localName))
      {
        // Avlbty, RltdRmtInf, RltdQties, CshDpst and SplmtryData are the five names that use
        // allowOrIsChild instead of allowChild. Each of them adds to a list instead of overwriting
        // a field.
        if (parser.allowOrIsChild(2, 4))
        {
          CashBalanceAvailability2 cashBalanceAvailability = new CashBalanceAvailability2();
          this.avlbtys.add(cashBalanceAvailability);
          child = cashBalanceAvailability;
        }
      }
      else if ("BkTxCd".equals(localName))
      {
        // From here on, each single-valued check has the form allowChild(2, n), where n is the
        // element's place in printValue's order.
        if (parser.allowChild(2, 5))
        {
          this.bkTxCd = new BankTransactionCodeStructure4();
          child = this.bkTxCd;
        }
      }
      else if ("Chrgs".equals(localName))
      {
        if (parser.allowChild(2, 6))
        {
          this.chrgs = new Charges4();
          child = this.chrgs;
        }
      }
      else if ("Intrst".equals(localName))
      {
        if (parser.allowChild(2, 7))
        {
          this.intrst = new TransactionInterest3();
          child = this.intrst;
        }
      }
      else if ("RltdPties".equals(localName))
      {
        if (parser.allowChild(2, 8))
        {
          this.rltdPties = new TransactionParties3();
          child = this.rltdPties;
        }
      }
      else if ("RltdAgts".equals(localName))
      {
        if (parser.allowChild(2, 9))
        {
          this.rltdAgts = new TransactionAgents3();
          child = this.rltdAgts;
        }
      }
      else if ("Purp".equals(localName))
      {
        if (parser.allowChild(2, 10))
        {
          this.purp = new Purpose2Choice();
          child = this.purp;
        }
      }
      else if ("RltdRmtInf".equals(localName))
      {
        if (parser.allowOrIsChild(2, 11))
        {
          RemittanceLocation2 remittanceLocation = new RemittanceLocation2();
          this.rltdRmtInfs.add(remittanceLocation);
          child = remittanceLocation;
        }
      }
      else if ("RmtInf".equals(localName))
      {
        if (parser.allowChild(2, 12))
        {
          this.rmtInf = new RemittanceInformation7();
          child = this.rmtInf;
        }
      }
      else if ("RltdDts".equals(localName))
      {
        if (parser.allowChild(2, 13))
        {
          this.rltdDts = new TransactionDates2();
          child = this.rltdDts;
        }
      }
      else if ("RltdPric".equals(localName))
      {
        if (parser.allowChild(2, 14))
        {
          this.rltdPric = new TransactionPrice3Choice();
          child = this.rltdPric;
        }
      }
      else if ("RltdQties".equals(localName))
      {
        // Index 15 sits between RltdPric at 14 and FinInstrmId at 16, in line with their
        // printValue order.
        if (parser.allowOrIsChild(2, 15))
        {
          TransactionQuantities2Choice transactionQuantities = new TransactionQuantities2Choice();
          this.rltdQtiess.add(transactionQuantities);
          child = transactionQuantities;
        }
      }
      else if ("FinInstrmId".equals(localName))
      {
        if (parser.allowChild(2, 16))
        {
          this.finInstrmId = new SecurityIdentification14();
          child = this.finInstrmId;
        }
      }
      else if ("Tax".equals(localName))
      {
        if (parser.allowChild(2, 17))
        {
          this.tax = new TaxInformation3();
          child = this.tax;
        }
      }
      else if ("RtrInf".equals(localName))
      {
        if (parser.allowChild(2, 18))
        {
          this.rtrInf = new PaymentReturnReason2();
          child = this.rtrInf;
        }
      }
      else if ("CorpActn".equals(localName))
      {
        if (parser.allowChild(2, 19))
        {
          this.corpActn = new CorporateAction9();
          child = this.corpActn;
        }
      }
      else if ("SfkpgAcct".equals(localName))
      {
        if (parser.allowChild(2, 20))
        {
          this.sfkpgAcct = new SecuritiesAccount13();
          child = this.sfkpgAcct;
        }
      }
      else if ("CshDpst".equals(localName))
      {
        if (parser.allowOrIsChild(2, 21))
        {
          CashDeposit1 cashDeposit = new CashDeposit1();
          this.cshDpsts.add(cashDeposit);
          child = cashDeposit;
        }
      }
      else if ("CardTx".equals(localName))
      {
        if (parser.allowChild(2, 22))
        {
          this.cardTx = new CardTransaction1();
          child = this.cardTx;
        }
      }
      else if ("AddtlTxInf".equals(localName))
      {
        if (parser.allowChild(2, 23))
        {
          this.addtlTxInf = new Max500Text();
          child = this.addtlTxInf;
        }
      }
      else if ("SplmtryData".equals(localName))
      {
        // Index 24 is the highest used, so SplmtryData comes after every other child in both
        // numbering and output.
        if (parser.allowOrIsChild(2, 24))
        {
          SupplementaryData1 supplementaryData = new SupplementaryData1();
          this.splmtryDatas.add(supplementaryData);
          child = supplementaryData;
        }
      }
    }

    return child;
  }


  /**
   * Unlike the text value classes, this override makes no call to super.endElement.
   */
  @Override
  protected void endElement(ElementParser parser)
    throws SAXException
  {
    // 2 is the index given to CdtDbtInd in createChild, the later of the two parts that have no
    // setters.
    parser.checkLastMandatory(2);
  }


  /**
   * The write order here follows the index order 0 to 24 used in createChild. A new child
   * therefore needs a line here and a check there at the matching position.
   */
  @Override
  protected void printValue(XmlWriter w)
  {

    w.writeNamespacedElement(null, "Refs", this.refs);

    // amt and cdtDbtInd are handed to the writer in the same way as the optional fields; nothing
    // here checks that they were set.
    w.writeNamespacedElement(null, "Amt", this.amt);

    w.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);

    w.writeNamespacedElement(null, "AmtDtls", this.amtDtls);

    w.writeElements(null, "Avlbty", this.avlbtys);

    w.writeNamespacedElement(null, "BkTxCd", this.bkTxCd);

    w.writeNamespacedElement(null, "Chrgs", this.chrgs);

    w.writeNamespacedElement(null, "Intrst", this.intrst);

    w.writeNamespacedElement(null, "RltdPties", this.rltdPties);

    w.writeNamespacedElement(null, "RltdAgts", this.rltdAgts);

    w.writeNamespacedElement(null, "Purp", this.purp);

    w.writeElements(null, "RltdRmtInf", this.rltdRmtInfs);

    w.writeNamespacedElement(null, "RmtInf", this.rmtInf);

    w.writeNamespacedElement(null, "RltdDts", this.rltdDts);

    w.writeNamespacedElement(null, "RltdPric", this.rltdPric);

    w.writeElements(null, "RltdQties", this.rltdQtiess);

    w.writeNamespacedElement(null, "FinInstrmId", this.finInstrmId);

    w.writeNamespacedElement(null, "Tax", this.tax);

    w.writeNamespacedElement(null, "RtrInf", this.rtrInf);

    w.writeNamespacedElement(null, "CorpActn", this.corpActn);

    w.writeNamespacedElement(null, "SfkpgAcct", this.sfkpgAcct);

    w.writeElements(null, "CshDpst", this.cshDpsts);

    w.writeNamespacedElement(null, "CardTx", this.cardTx);

    w.writeNamespacedElement(null, "AddtlTxInf", this.addtlTxInf);

    w.writeElements(null, "SplmtryData", this.splmtryDatas);

  }


}
