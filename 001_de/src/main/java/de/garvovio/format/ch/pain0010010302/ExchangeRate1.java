package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * This class adds no endElement check, unlike EquivalentAmount2, so no mandatory child is enforced
 * here when the element closes.
 */
public class ExchangeRate1 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyCode unitCcy;

  public ActiveOrHistoricCurrencyCode getUnitCcy()
  {
    return this.unitCcy;
  }

  public void setUnitCcy(ActiveOrHistoricCurrencyCode unitCcy)
  {
    this.unitCcy = unitCcy;
  }

  private BaseOneRate xchgRate;

  public BaseOneRate getXchgRate()
  {
    return this.xchgRate;
  }

  public void setXchgRate(BaseOneRate xchgRate)
  {
    this.xchgRate = xchgRate;
  }

  private ExchangeRateType1Code rateTp;

  public ExchangeRateType1Code getRateTp()
  {
    return this.rateTp;
  }

  public void setRateTp(ExchangeRateType1Code rateTp)
  {
    this.rateTp = rateTp;
  }

  private Max35Text ctrctId;

  public Max35Text getCtrctId()
  {
    return this.ctrctId;
  }

  public void setCtrctId(Max35Text ctrctId)
  {
    this.ctrctId = ctrctId;
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
  {
    if (ep.isParentUri(uri))
    {
      if ("UnitCcy".equals(localName) && ep.allowChild(0))
      {
        return this.unitCcy = new ActiveOrHistoricCurrencyCode();
      }

      // Slots 1 to 3 use the two-argument allowChild with -1, while UnitCcy uses slot 0 alone.
      // Keep the numbering in the order printValue writes the children.
      if ("XchgRate".equals(localName) && ep.allowChild(-1, 1))
      {
        return this.xchgRate = new BaseOneRate();
      }

      if ("RateTp".equals(localName) && ep.allowChild(-1, 2))
      {
        return this.rateTp = new ExchangeRateType1Code();
      }

      if ("CtrctId".equals(localName) && ep.allowChild(-1, 3))
      {
        return this.ctrctId = new Max35Text();
      }
    }

    return null;
  }

  @Override
  protected void printValue(XmlWriter w)
  {
    // Written as UnitCcy, XchgRate, RateTp, CtrctId, matching slots 0 to 3 in createChild.
    w.writeNamespacedElement(null, "UnitCcy", this.unitCcy);
    w.writeNamespacedElement(null, "XchgRate", this.xchgRate);
    w.writeNamespacedElement(null, "RateTp", this.rateTp);
    w.writeNamespacedElement(null, "CtrctId", this.ctrctId);
  }
}
