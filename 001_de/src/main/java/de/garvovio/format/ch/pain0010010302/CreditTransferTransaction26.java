package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Credit transfer transaction details.
 */
public class CreditTransferTransaction26 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Set of elements used to provide the identification of a payment.
   */
  private PaymentIdentification1 pmtId;

  /**
   * Set of elements used to further specify the type of transaction.
   */
  private PaymentTypeInformation19 pmtTpInf;

  /**
   * Amount of money to be moved between the debtor and creditor, before deduction of charges, expressed in the currency as ordered by the initiating
   * party.
   */
  private AmountType4Choice amt;

  /**
   * Provides currency exchange information for creditor transaction
   */
  private ExchangeRate1 xchgRateInf;

  /**
   * Specifies which party(ies) will bear the charges associated with the processing of the payment transaction.
   */
  private ChargeBearerType1Code chrgBr;

  /**
   * Set of elements used to specify details of a cheque instruction.
   */
  private Cheque7 chqInstr;

  /**
   * Ultimate party that owes an amount of money to the (ultimate) creditor.
   */
  private PartyIdentification43 ultmtDbtr;

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  private BranchAndFinancialInstitutionIdentification5 intrmyAgt1;

  /**
   * Account at an intermediary agent to which a debit entry will be made as part of a transfer.
   */
  private CashAccount24 intrmyAgt1Acct;

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  private BranchAndFinancialInstitutionIdentification5 intrmyAgt2;

  /**
   * Account at an intermediary agent to which a debit entry will be made as part of a transfer.
   */
  private CashAccount24 intrmyAgt2Acct;

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  private BranchAndFinancialInstitutionIdentification5 intrmyAgt3;

  /**
   * Account held at the third intermediary agent, read from and written as IntrmyAgt3Acct at
   * position 12.
   */
  private CashAccount24 intrmyAgt3Acct;

  /**
   * Financial institution servicing an account for the creditor.
   */
  private BranchAndFinancialInstitutionIdentification5 cdtrAgt;

  /**
   * Account of the creditor agent at its servicing agent in the payment chain.
   */
  private CashAccount24 cdtrAgtAcct;

  /**
   * Party to which an amount of money is due.
   */
  private PartyIdentification43 cdtr;

  /**
   * Account of the creditor to which a credit entry will be made.
   */
  private CashAccount24 cdtrAcct;

  /**
   * Ultimate party to which an amount of money is due.
   */
  private PartyIdentification43 ultmtCdtr;

  /**
   * Further information complementing the information provided in the Instruction for creditor agent (InstrForCdtrAgt) code.
   */
  private List<InstructionForCreditorAgent1> instrForCdtrAgts = new ArrayList<>(0);

  /**
   * Further information, related to the processing of the payment instruction, that may need to be acted upon by the debtor agent.
   */
  private Max140Text instrForDbtrAgt;

  /**
   * Underlying reason for the payment transaction.
   */
  private Purpose2Choice purp;

  /**
   * Information needed due to regulatory and statutory requirements.
   */
  private List<RegulatoryReporting3> rgltryRptgs = new ArrayList<>(0);

  /**
   * Provides information on Tax.
   */
  private TaxInformation3 tax;

  /**
   * Provides information on Remittance location.
   */
  private List<RemittanceLocation4> rltdRmtInfs = new ArrayList<>(0);

  /**
   * Information needed to process a remittance.
   */
  private RemittanceInformation11 rmtInf;

  /**
   * Place holder for additional payment-related information that was not present in the structured elements.
   */
  private List<SupplementaryData1> splmtryDatas = new ArrayList<>(0);

  /**
   * Set of elements used to provide the identification of a payment.
   */
  public PaymentIdentification1 getPmtId()
  {
    // There is no setter. pmtId is set only by the two-argument constructor or by createChild
    // while parsing.
    return pmtId;
  }

  /**
   * Set of elements used to further specify the type of transaction.
   */
  public PaymentTypeInformation19 getPmtTpInf()
  {
    return pmtTpInf;
  }

  /**
   * Set of elements used to further specify the type of transaction.
   */
  public void setPmtTpInf(PaymentTypeInformation19 pmtTpInf)
  {
    this.pmtTpInf = pmtTpInf;
  }

  /**
   * Amount of money to be moved between the debtor and creditor, before deduction of charges, expressed in the currency as ordered by the initiating
   * party.
   */
  public AmountType4Choice getAmt()
  {
    // There is no setter. amt is set only by the two-argument constructor or by createChild while
    // parsing.
    return amt;
  }

  /**
   * Provides currency exchange information for creditor transaction
   */
  public ExchangeRate1 getXchgRateInf()
  {
    return xchgRateInf;
  }

  /**
   * Provides currency exchange information for creditor transaction
   */
  public void setXchgRateInf(ExchangeRate1 xchgRateInf)
  {
    this.xchgRateInf = xchgRateInf;
  }

  /**
   * Specifies which party(ies) will bear the charges associated with the processing of the payment transaction.
   */
  public ChargeBearerType1Code getChrgBr()
  {
    return chrgBr;
  }

  /**
   * Specifies which party(ies) will bear the charges associated with the processing of the payment transaction.
   */
  public void setChrgBr(ChargeBearerType1Code chrgBr)
  {
    this.chrgBr = chrgBr;
  }

  /**
   * Set of elements used to specify details of a cheque instruction.
   */
  public Cheque7 getChqInstr()
  {
    return chqInstr;
  }

  /**
   * Set of elements used to specify details of a cheque instruction.
   */
  public void setChqInstr(Cheque7 chqInstr)
  {
    this.chqInstr = chqInstr;
  }

  /**
   * Ultimate party that owes an amount of money to the (ultimate) creditor.
   */
  public PartyIdentification43 getUltmtDbtr()
  {
    return ultmtDbtr;
  }

  /**
   * Ultimate party that owes an amount of money to the (ultimate) creditor.
   */
  public void setUltmtDbtr(PartyIdentification43 ultmtDbtr)
  {
    this.ultmtDbtr = ultmtDbtr;
  }

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt1()
  {
    return intrmyAgt1;
  }

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification5 intrmyAgt1)
  {
    this.intrmyAgt1 = intrmyAgt1;
  }

  /**
   * Account at an intermediary agent to which a debit entry will be made as part of a transfer.
   */
  public CashAccount24 getIntrmyAgt1Acct()
  {
    return intrmyAgt1Acct;
  }

  /**
   * Account at an intermediary agent to which a debit entry will be made as part of a transfer.
   */
  public void setIntrmyAgt1Acct(CashAccount24 intrmyAgt1Acct)
  {
    this.intrmyAgt1Acct = intrmyAgt1Acct;
  }

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt2()
  {
    return intrmyAgt2;
  }

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification5 intrmyAgt2)
  {
    this.intrmyAgt2 = intrmyAgt2;
  }

  /**
   * Account at an intermediary agent to which a debit entry will be made as part of a transfer.
   */
  public CashAccount24 getIntrmyAgt2Acct()
  {
    return intrmyAgt2Acct;
  }

  /**
   * Account at an intermediary agent to which a debit entry will be made as part of a transfer.
   */
  public void setIntrmyAgt2Acct(CashAccount24 intrmyAgt2Acct)
  {
    this.intrmyAgt2Acct = intrmyAgt2Acct;
  }

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  public BranchAndFinancialInstitutionIdentification5 getIntrmyAgt3()
  {
    return intrmyAgt3;
  }

  /**
   * Financial institution between the debtor's agent and the creditor's agent.
   */
  public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification5 intrmyAgt3)
  {
    this.intrmyAgt3 = intrmyAgt3;
  }

  /**
   * Account held at the third intermediary agent.
   */
  public CashAccount24 getIntrmyAgt3Acct()
  {
    return intrmyAgt3Acct;
  }

  /**
   * Account held at the third intermediary agent.
   */
  public void setIntrmyAgt3Acct(CashAccount24 intrmyAgt3Acct)
  {
    this.intrmyAgt3Acct = intrmyAgt3Acct;
  }

  /**
   * Financial institution servicing an account for the creditor.
   */
  public BranchAndFinancialInstitutionIdentification5 getCdtrAgt()
  {
    return cdtrAgt;
  }

  /**
   * Financial institution servicing an account for the creditor.
   */
  public void setCdtrAgt(BranchAndFinancialInstitutionIdentification5 cdtrAgt)
  {
    this.cdtrAgt = cdtrAgt;
  }

  /**
   * Account of the creditor agent at its servicing agent in the payment chain.
   */
  public CashAccount24 getCdtrAgtAcct()
  {
    return cdtrAgtAcct;
  }

  /**
   * Account of the creditor agent at its servicing agent in the payment chain.
   */
  public void setCdtrAgtAcct(CashAccount24 cdtrAgtAcct)
  {
    this.cdtrAgtAcct = cdtrAgtAcct;
  }

  /**
   * Party to which an amount of money is due.
   */
  public PartyIdentification43 getCdtr()
  {
    return cdtr;
  }

  /**
   * Party to which an amount of money is due.
   */
  public void setCdtr(PartyIdentification43 cdtr)
  {
    this.cdtr = cdtr;
  }

  /**
   * Account of the creditor to which a credit entry will be made.
   */
  public CashAccount24 getCdtrAcct()
  {
    return cdtrAcct;
  }

  /**
   * Account of the creditor to which a credit entry will be made.
   */
  public void setCdtrAcct(CashAccount24 cdtrAcct)
  {
    this.cdtrAcct = cdtrAcct;
  }

  /**
   * Ultimate party to which an amount of money is due.
   */
  public PartyIdentification43 getUltmtCdtr()
  {
    return ultmtCdtr;
  }

  /**
   * Ultimate party to which an amount of money is due.
   */
  public void setUltmtCdtr(PartyIdentification43 ultmtCdtr)
  {
    this.ultmtCdtr = ultmtCdtr;
  }

  /**
   * Further information complementing the information provided in the Instruction for creditor agent (InstrForCdtrAgt) code.
   */
  public List<InstructionForCreditorAgent1> getInstrForCdtrAgts()
  {
    // Returns the live list, not a copy. Callers add entries through it because there is no
    // setter, and printValue writes them in list order.
    return instrForCdtrAgts;
  }

  /**
   * Further information, related to the processing of the payment instruction, that may need to be acted upon by the debtor agent.
   */
  public Max140Text getInstrForDbtrAgt()
  {
    return instrForDbtrAgt;
  }

  /**
   * Further information, related to the processing of the payment instruction, that may need to be acted upon by the debtor agent.
   */
  public void setInstrForDbtrAgt(Max140Text instrForDbtrAgt)
  {
    this.instrForDbtrAgt = instrForDbtrAgt;
  }

  /**
   * Underlying reason for the payment transaction.
   */
  public Purpose2Choice getPurp()
  {
    return purp;
  }

  /**
   * Underlying reason for the payment transaction.
   */
  public void setPurp(Purpose2Choice purp)
  {
    this.purp = purp;
  }

  /**
   * Information needed due to regulatory and statutory requirements.
   */
  public List<RegulatoryReporting3> getRgltryRptgs()
  {
    // Live list, not a copy, and there is no setter. Entries added here are written by printValue
    // in list order.
    return rgltryRptgs;
  }

  /**
   * Provides information on Tax.
   */
  public TaxInformation3 getTax()
  {
    return tax;
  }

  /**
   * Provides information on Tax.
   */
  public void setTax(TaxInformation3 tax)
  {
    this.tax = tax;
  }

  /**
   * Provides information on Remittance location.
   */
  public List<RemittanceLocation4> getRltdRmtInfs()
  {
    // Live list, not a copy, and there is no setter. Entries added here are written by printValue
    // in list order.
    return rltdRmtInfs;
  }

  /**
   * Information needed to process a remittance.
   */
  public RemittanceInformation11 getRmtInf()
  {
    return rmtInf;
  }

  /**
   * Information needed to process a remittance.
   */
  public void setRmtInf(RemittanceInformation11 rmtInf)
  {
    this.rmtInf = rmtInf;
  }

  /**
   * Place holder for additional payment-related information that was not present in the structured elements.
   */
  public List<SupplementaryData1> getSplmtryDatas()
  {
    // Live list, not a copy, and there is no setter. Entries added here are written by printValue
    // in list order.
    return splmtryDatas;
  }

  /**
   * Takes the two elements at positions 0 and 2, the ones checkLastMandatory(2) expects after
   * parsing. Null arguments are stored as given, since nothing here rejects them.
   */
  public CreditTransferTransaction26(PaymentIdentification1 pmtId, AmountType4Choice amt)
  {
    this.pmtId = pmtId;
    this.amt = amt;
  }

  /**
   * Form used when parsing. Fields stay null and the lists stay empty until createChild fills
   * them.
   */
  public CreditTransferTransaction26()
  {
  }
  
  /**
   * Children are matched by local name in the parent's namespace, and ep must accept each at its
   * position. The position numbers 0 to 25 follow the order of printValue.
   */
  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
  {
    if (ep.isParentUri(uri))
    {
      // ##0
      if ("PmtId".equals(localName) && ep.allowChild(0))
      {
        // PmtId is position 0, the first element, so allowChild takes only its position.
        pmtId = new PaymentIdentification1();
        return pmtId;
      }

      // #1
      if ("PmtTpInf".equals(localName) && ep.allowChild(1))
      {
        // Position 1. The single argument works here because the last required element before it
        // is position 0, directly in front.
        pmtTpInf = new PaymentTypeInformation19();
        return pmtTpInf;
      }

      // ##2
      if ("Amt".equals(localName) && ep.allowChild(0, 2))
      {
        // Amt is position 2. The first argument 0 names PmtId as the last required element before
        // it.
        amt = new AmountType4Choice();
        return amt;
      }

      // #3
      if ("XchgRateInf".equals(localName) && ep.allowChild(3))
      {
        xchgRateInf = new ExchangeRate1();
        // Position 3. As with PmtTpInf, the last required element, Amt at 2, sits directly in
        // front.
        return xchgRateInf;
      }

      // #4
      if ("ChrgBr".equals(localName) && ep.allowChild(2, 4))
      {
        // From ChrgBr onward, every single-valued child passes 2 first, naming Amt as the last
        // required element before it. Adding a required element after Amt means changing every one
        // of these calls and checkLastMandatory.
        chrgBr = new ChargeBearerType1Code();
        return chrgBr;
      }

      // #5
      if ("ChqInstr".equals(localName) && ep.allowChild(2, 5))
      {
        chqInstr = new Cheque7();
        return chqInstr;
      }

      // #6
      if ("UltmtDbtr".equals(localName) && ep.allowChild(2, 6))
      {
        ultmtDbtr = new PartyIdentification43();
        return ultmtDbtr;
      }

      // #7
      if ("IntrmyAgt1".equals(localName) && ep.allowChild(2, 7))
      {
        intrmyAgt1 = new BranchAndFinancialInstitutionIdentification5();
        return intrmyAgt1;
      }

      // #8
      if ("IntrmyAgt1Acct".equals(localName) && ep.allowChild(2, 8))
      {
        intrmyAgt1Acct = new CashAccount24();
        return intrmyAgt1Acct;
      }

      // #9
      if ("IntrmyAgt2".equals(localName) && ep.allowChild(2, 9))
      {
        intrmyAgt2 = new BranchAndFinancialInstitutionIdentification5();
        return intrmyAgt2;
      }

      // #10
      if ("IntrmyAgt2Acct".equals(localName) && ep.allowChild(2, 10))
      {
        intrmyAgt2Acct = new CashAccount24();
        return intrmyAgt2Acct;
      }

      // #11
      if ("IntrmyAgt3".equals(localName) && ep.allowChild(2, 11))
      {
        intrmyAgt3 = new BranchAndFinancialInstitutionIdentification5();
        return intrmyAgt3;
      }

      // #12
      if ("IntrmyAgt3Acct".equals(localName) && ep.allowChild(2, 12))
      {
        intrmyAgt3Acct = new CashAccount24();
        return intrmyAgt3Acct;
      }

      // #13
      if ("CdtrAgt".equals(localName) && ep.allowChild(2, 13))
      {
        cdtrAgt = new BranchAndFinancialInstitutionIdentification5();
        return cdtrAgt;
      }

      // #14
      if ("CdtrAgtAcct".equals(localName) && ep.allowChild(2, 14))
      {
        cdtrAgtAcct = new CashAccount24();
        return cdtrAgtAcct;
      }

      // #15
      if ("Cdtr".equals(localName) && ep.allowChild(2, 15))
      {
        cdtr = new PartyIdentification43();
        return cdtr;
      }

      // #16
      if ("CdtrAcct".equals(localName) && ep.allowChild(2, 16))
      {
        cdtrAcct = new CashAccount24();
        return cdtrAcct;
      }

      // #17
      if ("UltmtCdtr".equals(localName) && ep.allowChild(2, 17))
      {
        ultmtCdtr = new PartyIdentification43();
        return ultmtCdtr;
      }

      // #18
      if ("InstrForCdtrAgt".equals(localName) && ep.allowOrIsChild(2, 18))
      {
        // Repeating element: allowOrIsChild is used instead of allowChild, and each occurrence
        // appends a new entry, so document order is kept.
        InstructionForCreditorAgent1 e = new InstructionForCreditorAgent1();
        instrForCdtrAgts.add(e);
        return e;
      }

      // #19
      if ("InstrForDbtrAgt".equals(localName) && ep.allowChild(2, 19))
      {
        instrForDbtrAgt = new Max140Text();
        return instrForDbtrAgt;
      }

      // #20
      if ("Purp".equals(localName) && ep.allowChild(2, 20))
      {
        purp = new Purpose2Choice();
        return purp;
      }

      // #21
      if ("RgltryRptg".equals(localName) && ep.allowOrIsChild(2, 21))
      {
        RegulatoryReporting3 e = new RegulatoryReporting3();
        // Each RgltryRptg occurrence adds one entry. Nothing here limits how many.
        rgltryRptgs.add(e);
        return e;
      }

      // #22
      if ("Tax".equals(localName) && ep.allowChild(2, 22))
      {
        tax = new TaxInformation3();
        return tax;
      }

      // #23
      if ("RltdRmtInf".equals(localName) && ep.allowOrIsChild(2, 23))
      {
        RemittanceLocation4 e = new RemittanceLocation4();
        // Each RltdRmtInf occurrence adds one entry. Nothing here limits how many.
        rltdRmtInfs.add(e);
        return e;
      }

      // #24
      if ("RmtInf".equals(localName) && ep.allowChild(2, 24))
      {
        rmtInf = new RemittanceInformation11();
        return rmtInf;
      }

      // #25
      if ("SplmtryData".equals(localName) && ep.allowOrIsChild(2, 25))
      {
        SupplementaryData1 e = new SupplementaryData1();
        // Each SplmtryData occurrence adds one entry. Nothing here limits how many.
        splmtryDatas.add(e);
        return e;
      }
    }

    // Null means the name is unknown, the namespace is not the parent's, or ep refuses the element
    // at this point.
    return null;
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException
  {
    // 2 is the position of Amt, the last required child. It must move if a later required element
    // is added.
    ep.checkLastMandatory(2);
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    // The write order must match positions 0 to 25 in createChild. writeElements writes each list
    // entry under the same element name.
    writer.writeElement(null, "PmtId", pmtId);
    writer.writeElement(null, "PmtTpInf", pmtTpInf);
    writer.writeElement(null, "Amt", amt);
    writer.writeElement(null, "XchgRateInf", xchgRateInf);
    writer.writeElement(null, "ChrgBr", chrgBr);
    writer.writeElement(null, "ChqInstr", chqInstr);
    writer.writeElement(null, "UltmtDbtr", ultmtDbtr);
    writer.writeElement(null, "IntrmyAgt1", intrmyAgt1);
    writer.writeElement(null, "IntrmyAgt1Acct", intrmyAgt1Acct);
    writer.writeElement(null, "IntrmyAgt2", intrmyAgt2);
    writer.writeElement(null, "IntrmyAgt2Acct", intrmyAgt2Acct);
    writer.writeElement(null, "IntrmyAgt3", intrmyAgt3);
    writer.writeElement(null, "IntrmyAgt3Acct", intrmyAgt3Acct);
    writer.writeElement(null, "CdtrAgt", cdtrAgt);
    writer.writeElement(null, "CdtrAgtAcct", cdtrAgtAcct);
    writer.writeElement(null, "Cdtr", cdtr);
    writer.writeElement(null, "CdtrAcct", cdtrAcct);
    writer.writeElement(null, "UltmtCdtr", ultmtCdtr);
    writer.writeElements(null, "InstrForCdtrAgt", instrForCdtrAgts);
    writer.writeElement(null, "InstrForDbtrAgt", instrForDbtrAgt);
    writer.writeElement(null, "Purp", purp);
    writer.writeElements(null, "RgltryRptg", rgltryRptgs);
    writer.writeElement(null, "Tax", tax);
    writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
    writer.writeElement(null, "RmtInf", rmtInf);
    writer.writeElements(null, "SplmtryData", splmtryDatas);
  }
}
