/*
 * Collects tax details: creditor and debtor parties, ultimate debtor, administration zone,
 * reference number, method, total taxable base and tax amounts, date, sequence number and a list
 * of tax records. createChild matches the local name in the parent namespace and asks the parser
 * whether that position is allowed. It then creates the matching value, stores it in its field and
 * returns it for the parser to fill. printValue writes the fields back in the order of their
 * positions, with the records last.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation4 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * The creditor is a TaxParty1, while both debtor fields are TaxParty2, which also accepts an
   * Authstn child; the two types are not interchangeable here.
   */
  private TaxParty1 cdtr;

  public TaxParty1 getCdtr() {
    return this.cdtr;
  }

  public void setCdtr(TaxParty1 value) {
    this.cdtr = value;
  }

  private TaxParty2 dbtr;

  public TaxParty2 getDbtr() {
    return this.dbtr;
  }

  public void setDbtr(TaxParty2 value) {
    this.dbtr = value;
  }

  private TaxParty2 ultmtDbtr;

  public TaxParty2 getUltmtDbtr() {
    return this.ultmtDbtr;
  }

  public void setUltmtDbtr(TaxParty2 value) {
    this.ultmtDbtr = value;
  }

  private Max35Text admstnZone;

  public Max35Text getAdmstnZone() {
    return this.admstnZone;
  }

  public void setAdmstnZone(Max35Text value) {
    this.admstnZone = value;
  }

  private Max140Text refNb;

  public Max140Text getRefNb() {
    return this.refNb;
  }

  public void setRefNb(Max140Text value) {
    this.refNb = value;
  }

  private Max35Text mtd;

  public Max35Text getMtd() {
    return this.mtd;
  }

  public void setMtd(Max35Text value) {
    this.mtd = value;
  }

  private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;

  public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
    return this.ttlTaxblBaseAmt;
  }

  public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) {
    this.ttlTaxblBaseAmt = value;
  }

  private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;

  public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
    return this.ttlTaxAmt;
  }

  public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount value) {
    this.ttlTaxAmt = value;
  }

  private ISODate dt;

  public ISODate getDt() {
    return this.dt;
  }

  public void setDt(ISODate value) {
    this.dt = value;
  }

  /**
   * new Number() below compiles only because Number resolves to this package's element type, which
   * shadows the abstract java.lang.Number.
   */
  private Number seqNb;

  public Number getSeqNb() {
    return this.seqNb;
  }

  public void setSeqNb(Number value) {
    this.seqNb = value;
  }

  /**
   * Starts empty rather than null, so getRcrds can be used at once. There is no setter: the getter
   * returns the live list, and callers add records to it.
   */
  private List<TaxRecord1> rcrds = new ArrayList<TaxRecord1>(0);

  public List<TaxRecord1> getRcrds() {
    return this.rcrds;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
    String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Cdtr".equals(localName)) {
        // Positions run 0 for Cdtr, then -1 with 1 through 10 in declaration order. A new child
        // must take its place both in this sequence and in printValue.
        if (parser.allowChild(0)) {
          this.cdtr = new TaxParty1();
          return this.cdtr;
        }
      }
      if ("Dbtr".equals(localName)) {
        if (parser.allowChild(-1, 1)) {
          this.dbtr = new TaxParty2();
          return this.dbtr;
        }
      }
      if ("UltmtDbtr".equals(localName)) {
        if (parser.allowChild(-1, 2)) {
          this.ultmtDbtr = new TaxParty2();
          return this.ultmtDbtr;
        }
      }
      if ("AdmstnZone".equals(localName)) {
        if (parser.allowChild(-1, 3)) {
          this.admstnZone = new Max35Text();
          return this.admstnZone;
        }
      }
      if ("RefNb".equals(localName)) {
        if (parser.allowChild(-1, 4)) {
          this.refNb = new Max140Text();
          return this.refNb;
        }
      }
      if ("Mtd".equals(localName)) {
        if (parser.allowChild(-1, 5)) {
          this.mtd = new Max35Text();
          return this.mtd;
        }
      }
      if ("TtlTaxblBaseAmt".equals(localName)) {
        if (parser.allowChild(-1, 6)) {
          this.ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
          return this.ttlTaxblBaseAmt;
        }
      }
      if ("TtlTaxAmt".equals(localName)) {
        if (parser.allowChild(-1, 7)) {
          this.ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
          return this.ttlTaxAmt;
        }
      }
      if ("Dt".equals(localName)) {
        if (parser.allowChild(-1, 8)) {
          this.dt = new ISODate();
          return this.dt;
        }
      }
      if ("SeqNb".equals(localName)) {
        if (parser.allowChild(-1, 9)) {
          this.seqNb = new Number();
          return this.seqNb;
        }
      }
      if ("Rcrd".equals(localName)) {
        // Rcrd is the only repeating child. It uses allowOrIsChild instead of allowChild, and each
        // occurrence appends a new TaxRecord1 rather than replacing a field, so three Rcrd
        // elements yield a list of three.
        if (parser.allowOrIsChild(-1, 10)) {
          TaxRecord1 e = new TaxRecord1();
          this.rcrds.add(e);
          return e;
        }
      }
    }
    // Reached for a foreign namespace, an unknown name or a position the parser refuses; in each
    // case no field changes.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Cdtr", this.cdtr);
    writer.writeNamespacedElement(null, "Dbtr", this.dbtr);
    writer.writeNamespacedElement(null, "UltmtDbtr", this.ultmtDbtr);
    writer.writeNamespacedElement(null, "AdmstnZone", this.admstnZone);
    writer.writeNamespacedElement(null, "RefNb", this.refNb);
    writer.writeNamespacedElement(null, "Mtd", this.mtd);
    writer.writeNamespacedElement(null, "TtlTaxblBaseAmt", this.ttlTaxblBaseAmt);
    writer.writeNamespacedElement(null, "TtlTaxAmt", this.ttlTaxAmt);
    writer.writeNamespacedElement(null, "Dt", this.dt);
    writer.writeNamespacedElement(null, "SeqNb", this.seqNb);
    // The record list is written through writeElements after every single-valued field, matching
    // Rcrd's last position.
    writer.writeElements(null, "Rcrd", this.rcrds);
  }
}
