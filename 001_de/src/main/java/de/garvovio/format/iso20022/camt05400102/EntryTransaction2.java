/*
 * Holds one transaction's details as twenty possible children. Fifteen are kept in single fields,
 * and five (Avlbty, Chrgs, Intrst, RltdRmtInf, RltdQties) are kept in lists. createChild matches
 * each element name to a position from 0 to 19 and either stores a new child in its field or
 * appends it to its list. printValue writes the children back in the same position order. Only the
 * implicit no-argument constructor exists, so objects are filled through setters, the list getters
 * or parsing.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <li>This class extends BaseElement.
 *
 */
public class EntryTransaction2 extends BaseElement {

  private static final long serialVersionUID = 1L;


  


  /**
   * Position 0, the only child checked with a single-argument allowChild.
   */
  private TransactionReferences2 refs;




  public TransactionReferences2 getRefs() { return refs; }




  public void setRefs(TransactionReferences2 refs) { this.refs = refs; }



  /**
   * Position 1. Like every later single child, it is checked with -1 and its position.
   */
  private AmountAndCurrencyExchange3 amtDtls;




  public AmountAndCurrencyExchange3 getAmtDtls() { return amtDtls; }




  public void setAmtDtls(AmountAndCurrencyExchange3 amtDtls) { this.amtDtls = amtDtls; }



  /**
   * All five lists start empty and are never reassigned. Their getters return these live lists, so
   * additions made through them are written by printValue.
   */
  private List<CashBalanceAvailability2> avlbtys = new ArrayList<>(0);


  /**
   * To add elements to this list, use getAvlbtys().add(...).
   */
  public List<CashBalanceAvailability2> getAvlbtys() { return avlbtys; }


  private BankTransactionCodeStructure4 bkTxCd;




  public BankTransactionCodeStructure4 getBkTxCd() { return bkTxCd; }




  public void setBkTxCd(BankTransactionCodeStructure4 bkTxCd) { this.bkTxCd = bkTxCd; }



  private List<ChargesInformation6> chrgss = new ArrayList<>(0);


  /**
   * To add elements to this list, use getChrgss().add(...).
   */
  public List<ChargesInformation6> getChrgss() { return chrgss; }


  private List<TransactionInterest2> intrsts = new ArrayList<>(0);


  /**
   * To add elements to this list, use getIntrsts().add(...).
   */
  public List<TransactionInterest2> getIntrsts() { return intrsts; }


  private TransactionParty2 rltdPties;




  public TransactionParty2 getRltdPties() { return rltdPties; }




  public void setRltdPties(TransactionParty2 rltdPties) { this.rltdPties = rltdPties; }



  private TransactionAgents2 rltdAgts;




  public TransactionAgents2 getRltdAgts() { return rltdAgts; }




  public void setRltdAgts(TransactionAgents2 rltdAgts) { this.rltdAgts = rltdAgts; }



  private Purpose2Choice purp;




  public Purpose2Choice getPurp() { return purp; }




  public void setPurp(Purpose2Choice purp) { this.purp = purp; }



  private List<RemittanceLocation2> rltdRmtInfs = new ArrayList<>(0);


  /**
   * To add elements to this list, use getRltdRmtInfs().add(...).
   */
  public List<RemittanceLocation2> getRltdRmtInfs() { return rltdRmtInfs; }


  private RemittanceInformation5 rmtInf;




  public RemittanceInformation5 getRmtInf() { return rmtInf; }




  public void setRmtInf(RemittanceInformation5 rmtInf) { this.rmtInf = rmtInf; }



  private TransactionDates2 rltdDts;




  public TransactionDates2 getRltdDts() { return rltdDts; }




  public void setRltdDts(TransactionDates2 rltdDts) { this.rltdDts = rltdDts; }



  private TransactionPrice2Choice rltdPric;




  public TransactionPrice2Choice getRltdPric() { return rltdPric; }




  public void setRltdPric(TransactionPrice2Choice rltdPric) { this.rltdPric = rltdPric; }



  private List<TransactionQuantities1Choice> rltdQtiess = new ArrayList<>(0);


  /**
   * To add elements to this list, use getRltdQtiess().add(...).
   */
  public List<TransactionQuantities1Choice> getRltdQtiess() { return rltdQtiess; }


  private SecurityIdentification4Choice finInstrmId;




  public SecurityIdentification4Choice getFinInstrmId() { return finInstrmId; }




  public void setFinInstrmId(SecurityIdentification4Choice finInstrmId) { this.finInstrmId = finInstrmId; }



  private TaxInformation3 tax;




  public TaxInformation3 getTax() { return tax; }




  public void setTax(TaxInformation3 tax) { this.tax = tax; }



  private ReturnReasonInformation10 rtrInf;




  public ReturnReasonInformation10 getRtrInf() { return rtrInf; }




  public void setRtrInf(ReturnReasonInformation10 rtrInf) { this.rtrInf = rtrInf; }



  private CorporateAction1 corpActn;




  public CorporateAction1 getCorpActn() { return corpActn; }




  public void setCorpActn(CorporateAction1 corpActn) { this.corpActn = corpActn; }



  private CashAccount16 sfkpgAcct;




  public CashAccount16 getSfkpgAcct() { return sfkpgAcct; }




  public void setSfkpgAcct(CashAccount16 sfkpgAcct) { this.sfkpgAcct = sfkpgAcct; }



  private Max500Text addtlTxInf;




  public Max500Text getAddtlTxInf() { return addtlTxInf; }




  public void setAddtlTxInf(Max500Text addtlTxInf) { this.addtlTxInf = addtlTxInf; }



  /**
   * {@inheritDoc}
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    // Stays null, and no field changes, when the namespace or the name matches none of the twenty
    // children.
    BaseElement result = null;
    if (parser.isParentUri(uri)) {
      if ("Refs".equals(name) && parser.allowChild(0)) {
        // Assigning and returning one object means the parser fills the instance that refs holds.
        result = refs = new TransactionReferences2();
      } else if ("AmtDtls".equals(name) && parser.allowChild(-1, 1)) {
        // Every single child after Refs passes -1 plus its position, here allowChild(-1, 1) for
        // AmtDtls.
        result = amtDtls = new AmountAndCurrencyExchange3();
      } else if ("Avlbty".equals(name) && parser.allowOrIsChild(-1, 2)) {
        // Repeating children use allowOrIsChild instead of allowChild. Each accepted element
        // appends a new object, so two Avlbty elements give two list entries in source order.
        CashBalanceAvailability2 el = new CashBalanceAvailability2();
        this.avlbtys.add(el);
        result = el;
      } else if ("BkTxCd".equals(name) && parser.allowChild(-1, 3)) {
        // Single children are assigned rather than appended, so a second accepted BkTxCd would
        // replace the earlier object.
        result = bkTxCd = new BankTransactionCodeStructure4();
      } else if ("Chrgs".equals(name) && parser.allowOrIsChild(-1, 4)) {
        // Same append pattern as Avlbty, at position 4.
        ChargesInformation6 el = new ChargesInformation6();
        this.chrgss.add(el);
        result = el;
      } else if ("Intrst".equals(name) && parser.allowOrIsChild(-1, 5)) {
        TransactionInterest2 el = new TransactionInterest2();
        this.intrsts.add(el);
        result = el;
      } else if ("RltdPties".equals(name) && parser.allowChild(-1, 6)) {
        result = rltdPties = new TransactionParty2();
      } else if ("RltdAgts".equals(name) && parser.allowChild(-1, 7)) {
        result = rltdAgts = new TransactionAgents2();
      } else if ("Purp".equals(name) && parser.allowChild(-1, 8)) {
        result = purp = new Purpose2Choice();
      } else if ("RltdRmtInf".equals(name) && parser.allowOrIsChild(-1, 9)) {
        // RltdRmtInf at position 9 and RmtInf at position 10 are separate children: the first
        // appends RemittanceLocation2 objects to a list, and the second sets a single
        // RemittanceInformation5.
        RemittanceLocation2 el = new RemittanceLocation2();
        this.rltdRmtInfs.add(el);
        result = el;
      } else if ("RmtInf".equals(name) && parser.allowChild(-1, 10)) {
        result = rmtInf = new RemittanceInformation5();
      } else if ("RltdDts".equals(name) && parser.allowChild(-1, 11)) {
        result = rltdDts = new TransactionDates2();
      } else if ("RltdPric".equals(name) && parser.allowChild(-1, 12)) {
        result = rltdPric = new TransactionPrice2Choice();
      } else if ("RltdQties".equals(name) && parser.allowOrIsChild(-1, 13)) {
        // RltdQties at position 13 is the last repeating child, and its entries are
        // TransactionQuantities1Choice objects.
        TransactionQuantities1Choice el = new TransactionQuantities1Choice();
        this.rltdQtiess.add(el);
        result = el;
      } else if ("FinInstrmId".equals(name) && parser.allowChild(-1, 14)) {
        result = finInstrmId = new SecurityIdentification4Choice();
      } else if ("Tax".equals(name) && parser.allowChild(-1, 15)) {
        result = tax = new TaxInformation3();
      } else if ("RtrInf".equals(name) && parser.allowChild(-1, 16)) {
        result = rtrInf = new ReturnReasonInformation10();
      } else if ("CorpActn".equals(name) && parser.allowChild(-1, 17)) {
        result = corpActn = new CorporateAction1();
      } else if ("SfkpgAcct".equals(name) && parser.allowChild(-1, 18)) {
        result = sfkpgAcct = new CashAccount16();
      } else if ("AddtlTxInf".equals(name) && parser.allowChild(-1, 19)) {
        // Position 19 is the last. Any name after this that matches nothing leaves result null.
        result = addtlTxInf = new Max500Text();
      }
    }
    return result;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void printValue(XmlWriter writer) {
    // Writes the children in position order from 0 to 19, matching createChild. Single fields go
    // through writeNamespacedElement and lists through writeElements.
    writer.writeNamespacedElement(null, "Refs", refs);
    writer.writeNamespacedElement(null, "AmtDtls", amtDtls);
    // writeElements receives the whole list, one Avlbty per entry. An empty list leaves nothing
    // between AmtDtls and BkTxCd from this call.
    writer.writeElements(null, "Avlbty", avlbtys);
    writer.writeNamespacedElement(null, "BkTxCd", bkTxCd);
    writer.writeElements(null, "Chrgs", chrgss);
    writer.writeElements(null, "Intrst", intrsts);
    writer.writeNamespacedElement(null, "RltdPties", rltdPties);
    writer.writeNamespacedElement(null, "RltdAgts", rltdAgts);
    writer.writeNamespacedElement(null, "Purp", purp);
    writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
    writer.writeNamespacedElement(null, "RmtInf", rmtInf);
    writer.writeNamespacedElement(null, "RltdDts", rltdDts);
    writer.writeNamespacedElement(null, "RltdPric", rltdPric);
    writer.writeElements(null, "RltdQties", rltdQtiess);
    writer.writeNamespacedElement(null, "FinInstrmId", finInstrmId);
    writer.writeNamespacedElement(null, "Tax", tax);
    writer.writeNamespacedElement(null, "RtrInf", rtrInf);
    writer.writeNamespacedElement(null, "CorpActn", corpActn);
    writer.writeNamespacedElement(null, "SfkpgAcct", sfkpgAcct);
    // AddtlTxInf is written last because it holds position 19.
    writer.writeNamespacedElement(null, "AddtlTxInf", addtlTxInf);
  }


}
