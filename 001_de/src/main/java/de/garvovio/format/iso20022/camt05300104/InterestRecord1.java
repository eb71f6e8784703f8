/*
 * Parses and writes one interest record made of up to seven child elements in a fixed order. On
 * parsing, createChild builds an empty element for each recognised name, stores it in the matching
 * field and returns it to the parser to fill. On writing, printValue emits the fields in the same
 * order. Amt and CdtDbtInd are set only by the two-argument constructor or by parsing; the other
 * five also have setters.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestRecord1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Slot 0; together with cdtDbtInd it is the pair the two-argument constructor requires.
   */
  private ActiveOrHistoricCurrencyAndAmount amt;
  /**
   * Slot 1, the last of the constructor-supplied children and the index passed to
   * checkLastMandatory.
   */
  private CreditDebitCode cdtDbtInd;
  /**
   * Slots 2 to 6 (tp, rate, frToDt, rsn, tax) each have a setter, and stay null unless set or
   * parsed.
   */
  private InterestType1Choice tp;
  private Rate3 rate;
  private DateTimePeriodDetails frToDt;
  private Max35Text rsn;
  private TaxCharges2 tax;

  public ActiveOrHistoricCurrencyAndAmount getAmt() {
    return this.amt;
  }

  public CreditDebitCode getCdtDbtInd() {
    return this.cdtDbtInd;
  }

  public InterestType1Choice getTp() {
    return this.tp;
  }

  public void setTp(InterestType1Choice value) {
    this.tp = value;
  }

  public Rate3 getRate() {
    return this.rate;
  }

  public void setRate(Rate3 value) {
    this.rate = value;
  }

  public DateTimePeriodDetails getFrToDt() {
    return this.frToDt;
  }

  public void setFrToDt(DateTimePeriodDetails value) {
    this.frToDt = value;
  }

  public Max35Text getRsn() {
    return this.rsn;
  }

  public void setRsn(Max35Text value) {
    this.rsn = value;
  }

  public TaxCharges2 getTax() {
    return this.tax;
  }

  public void setTax(TaxCharges2 value) {
    this.tax = value;
  }

  public InterestRecord1(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
    this.amt = amt;
    this.cdtDbtInd = cdtDbtInd;
  }

  public InterestRecord1() {}

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
    // A child from another namespace, an unknown name, or a name the parser no longer allows at
    // its slot falls through to null.
    if(parser.isParentUri(uri)) {
      if("Amt".equals(localname) && parser.allowChild(0)) {
        this.amt = new ActiveOrHistoricCurrencyAndAmount();
        return this.amt;
      }
      else if("CdtDbtInd".equals(localname) && parser.allowChild(1)) {
        this.cdtDbtInd = new CreditDebitCode();
        return this.cdtDbtInd;
      }
      else if("Tp".equals(localname) && parser.allowChild(2)) {
        this.tp = new InterestType1Choice();
        return this.tp;
      }
      else if("Rate".equals(localname) && parser.allowChild(1, 3)) {
        this.rate = new Rate3();
        return this.rate;
      }
      else if("FrToDt".equals(localname) && parser.allowChild(1, 4)) {
        this.frToDt = new DateTimePeriodDetails();
        return this.frToDt;
      }
      else if("Rsn".equals(localname) && parser.allowChild(1, 5)) {
        this.rsn = new Max35Text();
        return this.rsn;
      }
      else if("Tax".equals(localname) && parser.allowChild(1, 6)) {
        this.tax = new TaxCharges2();
        return this.tax;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Passes slot 1, CdtDbtInd, to the parser's check when the record ends.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter xml) {
    // The write order here must stay in step with the slot indexes used in createChild, so output
    // reparses in the same sequence.
    xml.writeNamespacedElement(null, "Amt", this.amt);
    xml.writeNamespacedElement(null, "CdtDbtInd", this.cdtDbtInd);
    xml.writeNamespacedElement(null, "Tp", this.tp);
    xml.writeNamespacedElement(null, "Rate", this.rate);
    xml.writeNamespacedElement(null, "FrToDt", this.frToDt);
    xml.writeNamespacedElement(null, "Rsn", this.rsn);
    xml.writeNamespacedElement(null, "Tax", this.tax);
  }
}
