/*
 * Maps a larger element onto nine optional single-valued fields and a repeatable Rcrd list,
 * nesting TaxParty1, TaxParty2 and TaxRecord1 objects that parse and print their own children the
 * same way. During parsing, createChild is called once per child tag. It picks the branch by local
 * name, then creates, stores and returns the child object so the parser can fill it. printValue
 * writes the children back in the fixed sequence Cdtr through Rcrd, which matches the indexes 0 to
 * 9 given to the parser in createChild, so keep both in step when adding or moving a child.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide information to support the payment of taxes to a tax collecting agency.
 */
public class TaxInformation3 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private TaxParty1 cdtr; // [0..1]
  public TaxParty1 getCdtr() {
    return cdtr;
  }
  public void setCdtr(TaxParty1 cdtr) {
    this.cdtr = cdtr;
  }

  private TaxParty2 dbtr; // [0..1]
  public TaxParty2 getDbtr() {
    return dbtr;
  }
  public void setDbtr(TaxParty2 dbtr) {
    this.dbtr = dbtr;
  }

  private Max35Text admstnZn; // [0..1]
  public Max35Text getAdmstnZn() {
    return admstnZn;
  }
  public void setAdmstnZn(Max35Text admstnZn) {
    this.admstnZn = admstnZn;
  }

  private Max140Text refNb; // [0..1]
  public Max140Text getRefNb() {
    return refNb;
  }
  public void setRefNb(Max140Text refNb) {
    this.refNb = refNb;
  }

  private Max35Text mtd; // [0..1]
  public Max35Text getMtd() {
    return mtd;
  }
  public void setMtd(Max35Text mtd) {
    this.mtd = mtd;
  }

  private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt; // [0..1]
  public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
    return ttlTaxblBaseAmt;
  }
  public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {
    this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
  }

  private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt; // [0..1]
  public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
    return ttlTaxAmt;
  }
  public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) {
    this.ttlTaxAmt = ttlTaxAmt;
  }

  private ISODate dt; // [0..1]
  public ISODate getDt() {
    return dt;
  }
  public void setDt(ISODate dt) {
    this.dt = dt;
  }

  private Number seqNb; // [0..1]
  public Number getSeqNb() {
    return seqNb;
  }
  public void setSeqNb(Number seqNb) {
    this.seqNb = seqNb;
  }

  /**
   * Starts empty and has no setter, so callers add through the live list returned by getRcrds.
   * Each parsed Rcrd is appended, so list order is document order.
   */
  private List<TaxRecord1> rcrds = new ArrayList<>(0); // [0..*]
  public List<TaxRecord1> getRcrds() {
    return rcrds;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
    // A child outside the namespace accepted by isParentUri skips every branch and gets null, as
    // does a known name whose allowChild check fails.
    if (parser.isParentUri(uri)) {
      if ("Cdtr".equals(localName) && parser.allowChild(0)) {
        return cdtr = new TaxParty1();
      } else if ("Dbtr".equals(localName) && parser.allowChild(-1, 1)) {
        return dbtr = new TaxParty2();
      } else if ("AdmstnZn".equals(localName) && parser.allowChild(-1, 2)) {
        return admstnZn = new Max35Text();
      } else if ("RefNb".equals(localName) && parser.allowChild(-1, 3)) {
        return refNb = new Max140Text();
      } else if ("Mtd".equals(localName) && parser.allowChild(-1, 4)) {
        return mtd = new Max35Text();
      } else if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5)) {
        return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
      } else if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6)) {
        return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
      } else if ("Dt".equals(localName) && parser.allowChild(-1, 7)) {
        return dt = new ISODate();
      } else if ("SeqNb".equals(localName) && parser.allowChild(-1, 8)) {
        return seqNb = new Number();
      } else if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 9)) {
        TaxRecord1 result = new TaxRecord1();
        rcrds.add(result);
        return result;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "Cdtr", cdtr);
    w.writeElement(null, "Dbtr", dbtr);
    w.writeElement(null, "AdmstnZn", admstnZn);
    w.writeElement(null, "RefNb", refNb);
    w.writeElement(null, "Mtd", mtd);
    w.writeElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
    w.writeElement(null, "TtlTaxAmt", ttlTaxAmt);
    w.writeElement(null, "Dt", dt);
    w.writeElement(null, "SeqNb", seqNb);
    w.writeElements(null, "Rcrd", rcrds);
  }
}
