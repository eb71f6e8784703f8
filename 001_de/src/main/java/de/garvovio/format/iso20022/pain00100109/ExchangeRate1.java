/*
 * Groups four optional exchange-rate details: unit currency, rate, rate type and contract
 * identifier. createChild stores each recognised child in its field, and printValue writes them
 * back. The setters let callers build an instance without parsing.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExchangeRate1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyCode unitCcy; // min 0, max 1
  public ActiveOrHistoricCurrencyCode getUnitCcy() { return unitCcy; }
  public void setUnitCcy(ActiveOrHistoricCurrencyCode unitCcy) { this.unitCcy = unitCcy; }

  private BaseOneRate xchgRate; // min 0, max 1
  public BaseOneRate getXchgRate() { return xchgRate; }
  public void setXchgRate(BaseOneRate xchgRate) { this.xchgRate = xchgRate; }

  private ExchangeRateType1Code rateTp; // min 0, max 1
  public ExchangeRateType1Code getRateTp() { return rateTp; }
  public void setRateTp(ExchangeRateType1Code rateTp) { this.rateTp = rateTp; }

  private Max35Text ctrctId; // min 0, max 1
  public Max35Text getCtrctId() { return ctrctId; }
  public void setCtrctId(Max35Text ctrctId) { this.ctrctId = ctrctId; }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    // Children match only in the parent's namespace and by exact local name. UnitCcy uses the
    // one-argument allowChild form, while the later three pass -1 together with their positions 1
    // to 3.
    if(parser.isParentUri(uri)) {
      if("UnitCcy".equals(name) && parser.allowChild(0)) return (unitCcy = new ActiveOrHistoricCurrencyCode());
      if("XchgRate".equals(name) && parser.allowChild(-1, 1)) return (xchgRate = new BaseOneRate());
      if("RateTp".equals(name) && parser.allowChild(-1, 2)) return (rateTp = new ExchangeRateType1Code());
      if("CtrctId".equals(name) && parser.allowChild(-1, 3)) return (ctrctId = new Max35Text());
    }
    return null;
  }

  /**
   * Fields are written in the same order as the positions given in createChild, so parsing and
   * printing agree on child order.
   */
  @Override
  protected void printValue(XmlWriter xmlWriter) {
    xmlWriter.writeNamespacedElement(null, "UnitCcy", unitCcy);
    xmlWriter.writeNamespacedElement(null, "XchgRate", xchgRate);
    xmlWriter.writeNamespacedElement(null, "RateTp", rateTp);
    xmlWriter.writeNamespacedElement(null, "CtrctId", ctrctId);
  }

}
