/*
 * Models a currency-exchange element with six children: source, target and unit currency, rate,
 * contract id and quotation date. createChild maps each child name to a position index checked by
 * parser.allowChild, stores a new empty instance in the matching field and returns it. endElement
 * passes index 3, the XchgRate slot, to checkLastMandatory, and printValue writes the children in
 * slot order 0 to 5.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CurrencyExchange5 extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  private ActiveOrHistoricCurrencyCode srcCcy;
  private ActiveOrHistoricCurrencyCode trgtCcy;
  private ActiveOrHistoricCurrencyCode unitCcy;
  private BaseOneRate xchgRate;
  private Max35Text ctrctId;
  private ISODateTime qtnDt;
  
  public ActiveOrHistoricCurrencyCode getSrcCcy() {
    return srcCcy;
  }
  
  
  public ActiveOrHistoricCurrencyCode getTrgtCcy() {
    return trgtCcy;
  }
  
  public void setTrgtCcy(ActiveOrHistoricCurrencyCode value) {
    this.trgtCcy = value;
  }
  
  
  public ActiveOrHistoricCurrencyCode getUnitCcy() {
    return unitCcy;
  }
  
  public void setUnitCcy(ActiveOrHistoricCurrencyCode value) {
    this.unitCcy = value;
  }
  
  
  public BaseOneRate getXchgRate() {
    return xchgRate;
  }
  
  
  public Max35Text getCtrctId() {
    return ctrctId;
  }
  
  public void setCtrctId(Max35Text value) {
    this.ctrctId = value;
  }
  
  
  public ISODateTime getQtnDt() {
    return qtnDt;
  }
  
  public void setQtnDt(ISODateTime value) {
    this.qtnDt = value;
  }
  
  
  /**
   * srcCcy and xchgRate have no setters, so they are set only here or while parsing; the other
   * four fields start null and have setters.
   */
  public CurrencyExchange5(ActiveOrHistoricCurrencyCode srcCcy,BaseOneRate xchgRate) {
    this.srcCcy = srcCcy;
    this.xchgRate = xchgRate;
  }
  
  
  public CurrencyExchange5() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Children outside the parent namespace return null. Otherwise each branch replaces its field
    // with a fresh instance, so a repeated child that allowChild lets through overwrites the
    // earlier value.
    if (!parser.isParentUri(uri)) {
      return null;
    } else if ("SrcCcy".equals(localName) && parser.allowChild(0)) {
      this.srcCcy = new ActiveOrHistoricCurrencyCode();
      return this.srcCcy;
    } else if ("TrgtCcy".equals(localName) && parser.allowChild(1)) {
      this.trgtCcy = new ActiveOrHistoricCurrencyCode();
      return this.trgtCcy;
    } else if ("UnitCcy".equals(localName) && parser.allowChild(0,2)) {
      this.unitCcy = new ActiveOrHistoricCurrencyCode();
      return this.unitCcy;
    } else if ("XchgRate".equals(localName) && parser.allowChild(0,3)) {
      this.xchgRate = new BaseOneRate();
      return this.xchgRate;
    } else if ("CtrctId".equals(localName) && parser.allowChild(4)) {
      this.ctrctId = new Max35Text();
      return this.ctrctId;
    } else if ("QtnDt".equals(localName) && parser.allowChild(3,5)) {
      this.qtnDt = new ISODateTime();
      return this.qtnDt;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(3);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // The write order here matches the slot indices used in createChild.
    writer.writeNamespacedElement(null, "SrcCcy", this.srcCcy);
    writer.writeNamespacedElement(null, "TrgtCcy", this.trgtCcy);
    writer.writeNamespacedElement(null, "UnitCcy", this.unitCcy);
    writer.writeNamespacedElement(null, "XchgRate", this.xchgRate);
    writer.writeNamespacedElement(null, "CtrctId", this.ctrctId);
    writer.writeNamespacedElement(null, "QtnDt", this.qtnDt);
  }
  
  
  
  
}
