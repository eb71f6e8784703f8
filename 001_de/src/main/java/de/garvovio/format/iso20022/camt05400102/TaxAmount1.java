/*
 * Maps an XML element with three optional single children and a repeatable Dtls child onto fields.
 * While parsing, createChild runs once for each child start tag and returns a fresh object, either
 * stored in the matching field or appended to the list. printValue later writes the same children
 * back in the order of the indexes 0 to 3 that createChild passes to the parser.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Tax amount.
 */
public class TaxAmount1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private PercentageRate rate; // [0..1]
  public PercentageRate getRate() {
    return rate;
  }
  public void setRate(PercentageRate rate) {
    this.rate = rate;
  }

  private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt; // [0..1]
  public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
    return taxblBaseAmt;
  }
  public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt) {
    this.taxblBaseAmt = taxblBaseAmt;
  }

  private ActiveOrHistoricCurrencyAndAmount ttlAmt; // [0..1]
  public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
    return ttlAmt;
  }
  public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
    this.ttlAmt = ttlAmt;
  }

  /**
   * Has no setter, so callers add to the live list returned by getDtlss. Each parsed Dtls is
   * appended here, so list order follows the document.
   */
  private List<TaxRecordDetails1> dtlss = new ArrayList<>(0); // [0..*]
  public List<TaxRecordDetails1> getDtlss() {
    return dtlss;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, java.lang.String uri, java.lang.String localName, java.lang.String qName) throws SAXException {
    // Names are matched only in the namespace that isParentUri accepts. Any other tag, or a known
    // name whose allowChild check fails, falls through to return null.
    if (parser.isParentUri(uri)) {
      if ("Rate".equals(localName) && parser.allowChild(0)) {
        return rate = new PercentageRate();
      } else if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 1)) {
        return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
      } else if ("TtlAmt".equals(localName) && parser.allowChild(-1, 2)) {
        return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
      } else if ("Dtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
        TaxRecordDetails1 result = new TaxRecordDetails1();
        dtlss.add(result);
        return result;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeElement(null, "Rate", rate);
    w.writeElement(null, "TaxblBaseAmt", taxblBaseAmt);
    w.writeElement(null, "TtlAmt", ttlAmt);
    w.writeElements(null, "Dtls", dtlss);
  }
}
