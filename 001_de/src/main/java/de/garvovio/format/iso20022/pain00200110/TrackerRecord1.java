/*
 * Describes one tracker entry: an agent taken by the constructor, plus a charge bearer, a charges
 * amount and exchange rate data that have setters. createChild fills these fields from parsed
 * child elements. printValue emits them in the order Agt, ChrgBr, ChrgsAmt, XchgRateData, which
 * matches the positions 0 to 3 used in createChild.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TrackerRecord1 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  /**
   * Set only by the constructor or during parsing; there is no setter.
   */
  private BranchAndFinancialInstitutionIdentification6 agt;

  public BranchAndFinancialInstitutionIdentification6 getAgt()
  {
    return agt;
  }

  private ChargeBearerType1Code chrgBr;
  public ChargeBearerType1Code getChrgBr()
  {
    return chrgBr;
  }
  public void setChrgBr(ChargeBearerType1Code chrgBr)
  {
    this.chrgBr = chrgBr;
  }

  private ActiveCurrencyAndAmount chrgsAmt;
  public ActiveCurrencyAndAmount getChrgsAmt()
  {
    return chrgsAmt;
  }
  public void setChrgsAmt(ActiveCurrencyAndAmount chrgsAmt)
  {
    this.chrgsAmt = chrgsAmt;
  }

  private CurrencyExchange13 xchgRateData;
  public CurrencyExchange13 getXchgRateData()
  {
    return xchgRateData;
  }
  public void setXchgRateData(CurrencyExchange13 xchgRateData)
  {
    this.xchgRateData = xchgRateData;
  }

  public TrackerRecord1(BranchAndFinancialInstitutionIdentification6 agt)
  {
    this.agt = agt;
  }

  public TrackerRecord1()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      if ("Agt".equals(localName) && parser.allowChild(0)) return agt = new BranchAndFinancialInstitutionIdentification6();
      if ("ChrgBr".equals(localName) && parser.allowChild(1)) return chrgBr = new ChargeBearerType1Code();
      // ChrgsAmt and XchgRateData pass two indices, 0 and their own position, whereas Agt and
      // ChrgBr pass one. A name seen again replaces the earlier object.
      if ("ChrgsAmt".equals(localName) && parser.allowChild(0, 2)) return chrgsAmt = new ActiveCurrencyAndAmount();
      if ("XchgRateData".equals(localName) && parser.allowChild(0, 3)) return xchgRateData = new CurrencyExchange13();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Index 0 is the position of Agt, the child the argument constructor requires.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "Agt", agt);
    writer.writeNamespacedElement(null, "ChrgBr", chrgBr);
    writer.writeNamespacedElement(null, "ChrgsAmt", chrgsAmt);
    writer.writeNamespacedElement(null, "XchgRateData", xchgRateData);
  }
}
