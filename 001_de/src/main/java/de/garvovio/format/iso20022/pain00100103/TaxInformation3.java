/*
 * Parses and writes tax information for a payment. It holds creditor and debtor tax parties, an
 * administration zone, a reference, a method, total amounts, a date, a sequence number and a
 * repeatable list of tax records. createChild maps each tag in the parent's namespace to a new
 * object, stores it in its field or appends it to rcrds, and returns it for the parser to fill.
 * printValue writes the ten children in the same order as the positions 0 to 9 passed to the
 * parser.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation3 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Creditor and debtor use different party types, TaxParty1 and TaxParty2, so the two fields do
   * not accept each other's objects.
   */
  private TaxParty1 cdtr;

  public TaxParty1 getCdtr() {
    return cdtr;
  }

  public void setCdtr(TaxParty1 cdtr) {
    this.cdtr = cdtr;
  }

  private TaxParty2 dbtr;

  public TaxParty2 getDbtr() {
    return dbtr;
  }

  public void setDbtr(TaxParty2 dbtr) {
    this.dbtr = dbtr;
  }

  private Max35Text admstnZn;

  public Max35Text getAdmstnZn() {
    return admstnZn;
  }

  public void setAdmstnZn(Max35Text admstnZn) {
    this.admstnZn = admstnZn;
  }

  private Max140Text refNb;

  public Max140Text getRefNb() {
    return refNb;
  }

  public void setRefNb(Max140Text refNb) {
    this.refNb = refNb;
  }

  private Max35Text mtd;

  public Max35Text getMtd() {
    return mtd;
  }

  public void setMtd(Max35Text mtd) {
    this.mtd = mtd;
  }

  private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;

  public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
    return ttlTaxblBaseAmt;
  }

  public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt) {
    this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
  }

  private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;

  public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
    return ttlTaxAmt;
  }

  public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt) {
    this.ttlTaxAmt = ttlTaxAmt;
  }

  private ISODate dt;

  public ISODate getDt() {
    return dt;
  }

  public void setDt(ISODate dt) {
    this.dt = dt;
  }

  /**
   * Number here is the type in this package, not java.lang.Number, because a same-package type
   * hides the implicitly imported one. java.lang.Number is abstract and could not be created with
   * new as createChild does.
   */
  private Number seqNb;

  public Number getSeqNb() {
    return seqNb;
  }

  public void setSeqNb(Number seqNb) {
    this.seqNb = seqNb;
  }

  /**
   * Live list handed out by getRcrds, starting empty; callers add records directly.
   */
  private List<TaxRecord1> rcrds = new ArrayList<TaxRecord1>(0);

  public List<TaxRecord1> getRcrds() {
    return rcrds;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Only Cdtr uses position 0 on its own; each later tag passes -1 and its position, so Dt
      // passes 7 and SeqNb passes 8. A repeated single tag replaces the stored object.
      if ("Cdtr".equals(localName) && parser.allowChild(0)) {
        cdtr = new TaxParty1();
        return cdtr;
      } else if ("Dbtr".equals(localName) && parser.allowChild(-1, 1)) {
        dbtr = new TaxParty2();
        return dbtr;
      } else if ("AdmstnZn".equals(localName) && parser.allowChild(-1, 2)) {
        admstnZn = new Max35Text();
        return admstnZn;
      } else if ("RefNb".equals(localName) && parser.allowChild(-1, 3)) {
        refNb = new Max140Text();
        return refNb;
      } else if ("Mtd".equals(localName) && parser.allowChild(-1, 4)) {
        mtd = new Max35Text();
        return mtd;
      } else if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5)) {
        ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
        return ttlTaxblBaseAmt;
      } else if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6)) {
        ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
        return ttlTaxAmt;
      } else if ("Dt".equals(localName) && parser.allowChild(-1, 7)) {
        dt = new ISODate();
        return dt;
      } else if ("SeqNb".equals(localName) && parser.allowChild(-1, 8)) {
        seqNb = new Number();
        return seqNb;
      } else if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 9)) {
        TaxRecord1 rcrd2 = new TaxRecord1();
        rcrds.add(rcrd2);
        return rcrd2;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // Kept in the same order as positions 0 to 9 in createChild; reordering one side alone breaks
    // that match.
    writer.writeNamespacedElement(null, "Cdtr", cdtr);
    writer.writeNamespacedElement(null, "Dbtr", dbtr);
    writer.writeNamespacedElement(null, "AdmstnZn", admstnZn);
    writer.writeNamespacedElement(null, "RefNb", refNb);
    writer.writeNamespacedElement(null, "Mtd", mtd);
    writer.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
    writer.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
    writer.writeNamespacedElement(null, "Dt", dt);
    writer.writeNamespacedElement(null, "SeqNb", seqNb);
    writer.writeElements(null, "Rcrd", rcrds);
  }

}
