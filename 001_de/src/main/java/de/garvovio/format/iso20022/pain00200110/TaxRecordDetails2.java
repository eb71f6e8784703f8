/*
 * Holds a tax period and an amount as child elements. They are built either by hand, through the
 * amount constructor and the period setter, or by the element parser through createChild.
 * printValue writes them back in the order Prd then Amt, the same order as the indices 0 and 1
 * given to allowChild.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxRecordDetails2 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private TaxPeriod2 prd;
  public TaxPeriod2 getPrd()
  {
    return prd;
  }
  public void setPrd(TaxPeriod2 prd)
  {
    this.prd = prd;
  }

  private ActiveOrHistoricCurrencyAndAmount amt;

  public ActiveOrHistoricCurrencyAndAmount getAmt()
  {
    return amt;
  }

  public TaxRecordDetails2(ActiveOrHistoricCurrencyAndAmount amt)
  {
    this.amt = amt;
  }

  public TaxRecordDetails2()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      // Each matching name creates a fresh child, stores it in its field and returns it for the
      // parser to fill. A repeated name overwrites the earlier object, and any other name or
      // namespace yields null.
      if ("Prd".equals(localName) && parser.allowChild(0)) return prd = new TaxPeriod2();
      if ("Amt".equals(localName) && parser.allowChild(-1, 1)) return amt = new ActiveOrHistoricCurrencyAndAmount();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Index 1 is the position of Amt, the child that the argument constructor takes.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "Prd", prd);
    writer.writeNamespacedElement(null, "Amt", amt);
  }
}
