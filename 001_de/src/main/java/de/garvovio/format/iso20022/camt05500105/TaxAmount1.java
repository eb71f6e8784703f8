/*
 * Holds a tax amount made of an optional rate, taxable base and total amounts, and a list of tax
 * record details. createChild matches each tag and either sets a single field or, for Dtls,
 * appends a new record, returning the new child for the parser to fill. printValue writes the
 * parts back in the same order. No endElement check is added here.
 */
package de.garvovio.format.iso20022.camt05500105;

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
    return this.rate;
  }
  public void setRate(PercentageRate newValue) {
    this.rate = newValue;
  }
  
  private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
  public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
    return this.taxblBaseAmt;
  }
  public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount newValue) {
    this.taxblBaseAmt = newValue;
  }
  
  private ActiveOrHistoricCurrencyAndAmount ttlAmt;
  public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
    return this.ttlAmt;
  }
  public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount newValue) {
    this.ttlAmt = newValue;
  }
  
  /**
   * Gains one entry per Dtls tag. The getter returns this same list for callers to read or add to.
   */
  private List<TaxRecordDetails1> dtlss = new ArrayList<TaxRecordDetails1>(0);
  public List<TaxRecordDetails1> getDtlss() {
    return this.dtlss;
  }
  
  public TaxAmount1() {
  }

  @Override
  protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
    if(state.isParentUri(uri)) {
      // Rate passes only 0. Later tags pass -1 and a second index from 1 to 3, following the
      // printValue order. Dtls uses allowOrIsChild because it can repeat.
      if("Rate".equals(localName) && state.allowChild(0)) {
        this.rate = new PercentageRate();
        return this.rate;
      } else if("TaxblBaseAmt".equals(localName) && state.allowChild(-1, 1)) {
        // The taxable base and total amounts are separate instances of the same type, told apart
        // only by tag name.
        this.taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
        return this.taxblBaseAmt;
      } else if("TtlAmt".equals(localName) && state.allowChild(-1, 2)) {
        this.ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
        return this.ttlAmt;
      } else if("Dtls".equals(localName) && state.allowOrIsChild(-1, 3)) {
        TaxRecordDetails1 val = new TaxRecordDetails1();
        this.dtlss.add(val);
        return val;
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Rate", this.rate);
    writer.writeNamespacedElement(null, "TaxblBaseAmt", this.taxblBaseAmt);
    writer.writeNamespacedElement(null, "TtlAmt", this.ttlAmt);
    writer.writeElements(null, "Dtls", this.dtlss);
  }
}
