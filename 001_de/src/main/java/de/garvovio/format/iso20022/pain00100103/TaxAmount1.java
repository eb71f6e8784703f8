/*
 * Parses and writes a tax amount: a rate, a taxable base amount, a total amount and a repeatable
 * list of details. Each matching tag in the parent's namespace creates a new object, stores it in
 * its field or appends it to dtlss, and returns it for the parser to fill. printValue writes them
 * back in the order of the positions passed to the parser.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private PercentageRate rate;

  public PercentageRate getRate() {
    return rate;
  }

  public void setRate(PercentageRate rate) {
    this.rate = rate;
  }

  /**
   * taxblBaseAmt and ttlAmt share a type and are told apart only by tag name.
   */
  private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;

  public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
    return taxblBaseAmt;
  }

  public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt) {
    this.taxblBaseAmt = taxblBaseAmt;
  }

  private ActiveOrHistoricCurrencyAndAmount ttlAmt;

  public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
    return ttlAmt;
  }

  public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
    this.ttlAmt = ttlAmt;
  }

  private List<TaxRecordDetails1> dtlss = new ArrayList<TaxRecordDetails1>(0);

  public List<TaxRecordDetails1> getDtlss() {
    return dtlss;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Rate is at position 0 and the rest at 1 to 3. For example, a block holding only TtlAmt and
      // two Dtls tags passes 2, then 3 twice. That leaves rate and taxblBaseAmt null and dtlss
      // with two entries.
      if ("Rate".equals(localName) && parser.allowChild(0)) {
        rate = new PercentageRate();
        return rate;
      } else if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 1)) {
        taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
        return taxblBaseAmt;
      } else if ("TtlAmt".equals(localName) && parser.allowChild(-1, 2)) {
        ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
        return ttlAmt;
      } else if ("Dtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
        TaxRecordDetails1 dtls2 = new TaxRecordDetails1();
        dtlss.add(dtls2);
        return dtls2;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Rate", rate);
    writer.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
    writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
    writer.writeElements(null, "Dtls", dtlss);
  }

}
