/*
 * Holds the parts of one direct-debit transaction entry and converts them between Java objects and
 * XML. While an ElementParser reads the element, createChild is called for each child tag. It
 * matches the tag by local name, creates the empty object for it, stores that object in a field or
 * appends it to a list, and returns it to the parser. endElement then asks the parser to check a
 * required position, and printValue writes the same children back in one fixed order that matches
 * the position numbers used during parsing.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class DirectDebitTransactionInformation23 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * PmtId, InstdAmt, DbtrAgt, Dbtr and DbtrAcct have getters but no setters, so outside parsing
   * they can be set only through the five-argument constructor.
   */
  private PaymentIdentification6 pmtId;
  private PaymentTypeInformation29 pmtTpInf;
  private ActiveOrHistoricCurrencyAndAmount instdAmt;
  private ChargeBearerType1Code chrgBr;
  private DirectDebitTransaction10 drctDbtTx;
  private PartyIdentification135 ultmtCdtr;
  private BranchAndFinancialInstitutionIdentification6 dbtrAgt;
  private CashAccount38 dbtrAgtAcct;
  private PartyIdentification135 dbtr;
  private CashAccount38 dbtrAcct;
  private PartyIdentification135 ultmtDbtr;
  private Max140Text instrForCdtrAgt;
  private Purpose2Choice purp;

  public PaymentIdentification6 getPmtId() {
    return pmtId;
  }

  public PaymentTypeInformation29 getPmtTpInf() {
    return pmtTpInf;
  }

  public void setPmtTpInf(PaymentTypeInformation29 pmtTpInf) {
    this.pmtTpInf = pmtTpInf;
  }

  public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
    return instdAmt;
  }

  public ChargeBearerType1Code getChrgBr() {
    return chrgBr;
  }

  public void setChrgBr(ChargeBearerType1Code chrgBr) {
    this.chrgBr = chrgBr;
  }

  public DirectDebitTransaction10 getDrctDbtTx() {
    return drctDbtTx;
  }

  public void setDrctDbtTx(DirectDebitTransaction10 drctDbtTx) {
    this.drctDbtTx = drctDbtTx;
  }

  public PartyIdentification135 getUltmtCdtr() {
    return ultmtCdtr;
  }

  public void setUltmtCdtr(PartyIdentification135 ultmtCdtr) {
    this.ultmtCdtr = ultmtCdtr;
  }

  public BranchAndFinancialInstitutionIdentification6 getDbtrAgt() {
    return dbtrAgt;
  }

  public CashAccount38 getDbtrAgtAcct() {
    return dbtrAgtAcct;
  }

  public void setDbtrAgtAcct(CashAccount38 dbtrAgtAcct) {
    this.dbtrAgtAcct = dbtrAgtAcct;
  }

  public PartyIdentification135 getDbtr() {
    return dbtr;
  }

  public CashAccount38 getDbtrAcct() {
    return dbtrAcct;
  }

  public PartyIdentification135 getUltmtDbtr() {
    return ultmtDbtr;
  }

  public void setUltmtDbtr(PartyIdentification135 ultmtDbtr) {
    this.ultmtDbtr = ultmtDbtr;
  }

  public Max140Text getInstrForCdtrAgt() {
    return instrForCdtrAgt;
  }

  public void setInstrForCdtrAgt(Max140Text instrForCdtrAgt) {
    this.instrForCdtrAgt = instrForCdtrAgt;
  }

  public Purpose2Choice getPurp() {
    return purp;
  }

  public void setPurp(Purpose2Choice purp) {
    this.purp = purp;
  }

  /**
   * Repeating children live in lists that start empty. The getter returns the list field itself,
   * so callers add entries through it, and parsing appends one entry per occurrence in document
   * order.
   */
  private List<RegulatoryReporting3> rgltryRptgs = new ArrayList<>(0);
  private TaxInformation8 tax;

  public List<RegulatoryReporting3> getRgltryRptgs() {
    return rgltryRptgs;
  }

  public TaxInformation8 getTax() {
    return tax;
  }

  public void setTax(TaxInformation8 tax) {
    this.tax = tax;
  }

  private List<RemittanceLocation7> rltdRmtInfs = new ArrayList<>(0);
  private RemittanceInformation16 rmtInf;

  public List<RemittanceLocation7> getRltdRmtInfs() {
    return rltdRmtInfs;
  }

  public RemittanceInformation16 getRmtInf() {
    return rmtInf;
  }

  public void setRmtInf(RemittanceInformation16 rmtInf) {
    this.rmtInf = rmtInf;
  }

  private List<SupplementaryData1> splmtryDatas = new ArrayList<>(0);

  public List<SupplementaryData1> getSplmtryDatas() {
    return splmtryDatas;
  }

  /**
   * Takes the five parts that have no setter. createChild reaches these same five at positions 0,
   * 2, 6, 8 and 9.
   */
  public DirectDebitTransactionInformation23(PaymentIdentification6 pmtId,
      ActiveOrHistoricCurrencyAndAmount instdAmt,
      BranchAndFinancialInstitutionIdentification6 dbtrAgt, PartyIdentification135 dbtr,
      CashAccount38 dbtrAcct) {
    this.pmtId = pmtId;
    this.instdAmt = instdAmt;
    this.dbtrAgt = dbtrAgt;
    this.dbtr = dbtr;
    this.dbtrAcct = dbtrAcct;
  }

  /**
   * Leaves every part unset; the createChild methods in this package build their child objects
   * with no-argument constructors like this one.
   */
  public DirectDebitTransactionInformation23() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
      String qName) throws SAXException {
    // Children from another namespace fall through to the null return, as does any local name not
    // listed here and any tag whose allowChild check fails.
    if (parser.isParentUri(uri)) {
      // Each branch creates a child only when the parser accepts its position, and positions run
      // from 0 to 17 in the same order printValue writes them. In the two-argument calls the first
      // number is the position of the nearest earlier part that the full constructor requires:
      // InstdAmt at 2 names PmtId at 0, and Purp at 12 names DbtrAcct at 9.
      if ("PmtId".equals(localName) && parser.allowChild(0)) {
        // The assignment inside the return stores the new child in the field and hands the same
        // object back to the parser; a later accepted PmtId tag would replace it.
        return pmtId = new PaymentIdentification6();
      }
      if ("PmtTpInf".equals(localName) && parser.allowChild(1)) {
        return pmtTpInf = new PaymentTypeInformation29();
      }
      if ("InstdAmt".equals(localName) && parser.allowChild(0, 2)) {
        return instdAmt = new ActiveOrHistoricCurrencyAndAmount();
      }
      if ("ChrgBr".equals(localName) && parser.allowChild(3)) {
        return chrgBr = new ChargeBearerType1Code();
      }
      if ("DrctDbtTx".equals(localName) && parser.allowChild(2, 4)) {
        return drctDbtTx = new DirectDebitTransaction10();
      }
      if ("UltmtCdtr".equals(localName) && parser.allowChild(2, 5)) {
        return ultmtCdtr = new PartyIdentification135();
      }
      if ("DbtrAgt".equals(localName) && parser.allowChild(2, 6)) {
        return dbtrAgt = new BranchAndFinancialInstitutionIdentification6();
      }
      if ("DbtrAgtAcct".equals(localName) && parser.allowChild(7)) {
        return dbtrAgtAcct = new CashAccount38();
      }
      if ("Dbtr".equals(localName) && parser.allowChild(6, 8)) {
        return dbtr = new PartyIdentification135();
      }
      if ("DbtrAcct".equals(localName) && parser.allowChild(9)) {
        return dbtrAcct = new CashAccount38();
      }
      if ("UltmtDbtr".equals(localName) && parser.allowChild(10)) {
        return ultmtDbtr = new PartyIdentification135();
      }
      if ("InstrForCdtrAgt".equals(localName) && parser.allowChild(9, 11)) {
        return instrForCdtrAgt = new Max140Text();
      }
      if ("Purp".equals(localName) && parser.allowChild(9, 12)) {
        return purp = new Purpose2Choice();
      }
      // List-valued children go through allowOrIsChild instead of allowChild and are appended, so
      // two RgltryRptg tags give two entries in document order.
      if ("RgltryRptg".equals(localName) && parser.allowOrIsChild(9, 13)) {
        RegulatoryReporting3 e = new RegulatoryReporting3();
        rgltryRptgs.add(e);
        return e;
      }
      if ("Tax".equals(localName) && parser.allowChild(9, 14)) {
        return tax = new TaxInformation8();
      }
      if ("RltdRmtInf".equals(localName) && parser.allowOrIsChild(9, 15)) {
        RemittanceLocation7 e = new RemittanceLocation7();
        rltdRmtInfs.add(e);
        return e;
      }
      if ("RmtInf".equals(localName) && parser.allowChild(9, 16)) {
        return rmtInf = new RemittanceInformation16();
      }
      if ("SplmtryData".equals(localName) && parser.allowOrIsChild(9, 17)) {
        SupplementaryData1 e = new SupplementaryData1();
        splmtryDatas.add(e);
        return e;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 9 is DbtrAcct, the last of the five parts the full constructor requires, and it is
    // the position the parser is asked to check when this element closes.
    parser.checkLastMandatory(9);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // This call order fixes the order of the written elements, with PmtId first and SplmtryData
    // last, and it has to stay aligned with the positions used in createChild.
    writer.writeNamespacedElement(null, "PmtId", pmtId);
    writer.writeNamespacedElement(null, "PmtTpInf", pmtTpInf);
    writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
    writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
    writer.writeNamespacedElement(null, "DrctDbtTx", drctDbtTx);
    writer.writeNamespacedElement(null, "UltmtCdtr", ultmtCdtr);
    writer.writeNamespacedElement(null, "DbtrAgt", dbtrAgt);
    writer.writeNamespacedElement(null, "DbtrAgtAcct", dbtrAgtAcct);
    writer.writeNamespacedElement(null, "Dbtr", dbtr);
    writer.writeNamespacedElement(null, "DbtrAcct", dbtrAcct);
    writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
    writer.writeNamespacedElement(null, "InstrForCdtrAgt", instrForCdtrAgt);
    writer.writeNamespacedElement(null, "Purp", purp);
    // Lists are written through writeElements, one tag name for every entry, rather than through
    // writeNamespacedElement.
    writer.writeElements(null, "RgltryRptg", rgltryRptgs);
    writer.writeNamespacedElement(null, "Tax", tax);
    writer.writeElements(null, "RltdRmtInf", rltdRmtInfs);
    writer.writeNamespacedElement(null, "RmtInf", rmtInf);
    writer.writeElements(null, "SplmtryData", splmtryDatas);
  }
}
