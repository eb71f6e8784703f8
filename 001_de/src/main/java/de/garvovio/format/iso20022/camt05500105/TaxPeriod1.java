/*
 * Gives the period a tax record covers: a year held as an ISODate, a period type code and a
 * from-to date range. createChild builds each child when its name matches in the parent namespace
 * and its position is allowed, then returns it to be filled. printValue writes Yr, Tp and FrToDt
 * in that order.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxPeriod1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ISODate yr;

  public ISODate getYr() {
    return this.yr;
  }

  public void setYr(ISODate value) {
    this.yr = value;
  }

  /**
   * Because Tp is a TaxRecordPeriod1Code, its text is checked against that class's fixed code set
   * when its element ends.
   */
  private TaxRecordPeriod1Code tp;

  public TaxRecordPeriod1Code getTp() {
    return this.tp;
  }

  public void setTp(TaxRecordPeriod1Code value) {
    this.tp = value;
  }

  private DatePeriodDetails frToDt;

  public DatePeriodDetails getFrToDt() {
    return this.frToDt;
  }

  public void setFrToDt(DatePeriodDetails value) {
    this.frToDt = value;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName,
    String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Yr".equals(localName)) {
        // Yr checks position 0, and Tp and FrToDt follow as -1 with 1 and 2, the order printValue
        // also uses.
        if (parser.allowChild(0)) {
          this.yr = new ISODate();
          return this.yr;
        }
      }
      if ("Tp".equals(localName)) {
        if (parser.allowChild(-1, 1)) {
          this.tp = new TaxRecordPeriod1Code();
          return this.tp;
        }
      }
      if ("FrToDt".equals(localName)) {
        if (parser.allowChild(-1, 2)) {
          this.frToDt = new DatePeriodDetails();
          return this.frToDt;
        }
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Yr", this.yr);
    writer.writeNamespacedElement(null, "Tp", this.tp);
    writer.writeNamespacedElement(null, "FrToDt", this.frToDt);
  }
}
