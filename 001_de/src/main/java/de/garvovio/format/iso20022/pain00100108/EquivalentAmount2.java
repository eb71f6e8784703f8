/*
 * Pairs an amount with the currency of transfer, in that order. During parsing, createChild
 * accepts Amt at slot 0 and CcyOfTrf at slot 1, and endElement checks slot 1 when the element
 * closes. printValue writes the two children back in the same order.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class EquivalentAmount2 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private ActiveOrHistoricCurrencyAndAmount amt;

  private ActiveOrHistoricCurrencyCode ccyOfTrf;

  public ActiveOrHistoricCurrencyAndAmount getAmt()
  {
    return this.amt;
  }

  public ActiveOrHistoricCurrencyCode getCcyOfTrf()
  {
    return this.ccyOfTrf;
  }

  public EquivalentAmount2(ActiveOrHistoricCurrencyAndAmount amt, ActiveOrHistoricCurrencyCode ccyOfTrf)
  {
    this.amt = amt;
    this.ccyOfTrf = ccyOfTrf;
  }

  public EquivalentAmount2()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser ep, String uri, String localName, String qName) throws SAXException
  {
    if (ep.isParentUri(uri))
    {
      if ("Amt".equals(localName) && ep.allowChild(0))
      {
        return this.amt = new ActiveOrHistoricCurrencyAndAmount();
      }

      if ("CcyOfTrf".equals(localName) && ep.allowChild(1))
      {
        return this.ccyOfTrf = new ActiveOrHistoricCurrencyCode();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser ep) throws SAXException
  {
    // Passes 1, the index of CcyOfTrf and the last of the two slots used in createChild.
    ep.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter w)
  {
    // Written in the order of slot indices 0 and 1 used in createChild.
    w.writeNamespacedElement(null, "Amt", this.amt);
    w.writeNamespacedElement(null, "CcyOfTrf", this.ccyOfTrf);
  }
}
