/*
 * Maps an element with optional Yr, Tp and FrToDt children onto an ISODate, a TaxRecordPeriod1Code
 * and a DatePeriodDetails. createChild creates each one when its tag arrives, and printValue
 * writes them back in the order of the indexes 0 to 2 given to the parser.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides details on the period to which the tax applies.
 */
public class TaxPeriod1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ISODate yr; // [0..1]
  public ISODate getYr() {
    return yr;
  }
  public void setYr(ISODate yr) {
    this.yr = yr;
  }

  private TaxRecordPeriod1Code tp; // [0..1]
  public TaxRecordPeriod1Code getTp() {
    return tp;
  }
  public void setTp(TaxRecordPeriod1Code tp) {
    this.tp = tp;
  }

  private DatePeriodDetails frToDt; // [0..1]
  public DatePeriodDetails getFrToDt() {
    return frToDt;
  }
  public void setFrToDt(DatePeriodDetails frToDt) {
    this.frToDt = frToDt;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Yr".equals(localName) && parser.allowChild(0)) {
        return yr = new ISODate();
      } else if ("Tp".equals(localName) && parser.allowChild(-1, 1)) {
        // When its endElement runs, the TaxRecordPeriod1Code returned here checks its text against
        // a fixed set of codes. A Tp value outside that set throws a SAXParseException carrying
        // the parser's locator.
        return tp = new TaxRecordPeriod1Code();
      } else if ("FrToDt".equals(localName) && parser.allowChild(-1, 2)) {
        return frToDt = new DatePeriodDetails();
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "Yr", yr);
    w.writeElement(null, "Tp", tp);
    w.writeElement(null, "FrToDt", frToDt);
  }
}
