/*
 * Models a record with a confirmed date, a confirmed amount and a list of tracker records. The
 * constructor takes the date and amount, and records are appended to the list. Callers can add
 * through the live list that getTrckrRcrds returns, and the parser adds through createChild.
 * printValue writes the date, the amount and then every record in list order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TrackerData1 extends BaseElement
{
  private static final long serialVersionUID = 1L;

  private DateAndDateTime2Choice confdDt;

  public DateAndDateTime2Choice getConfdDt()
  {
    return confdDt;
  }

  private ActiveCurrencyAndAmount confdAmt;

  public ActiveCurrencyAndAmount getConfdAmt()
  {
    return confdAmt;
  }

  /**
   * Starts empty and is never null. The getter hands out this same list, so entries added by
   * callers are written by printValue.
   */
  private List<TrackerRecord1> trckrRcrds = new ArrayList<TrackerRecord1>(1);

  public List<TrackerRecord1> getTrckrRcrds()
  {
    return trckrRcrds;
  }

  public TrackerData1(DateAndDateTime2Choice confdDt, ActiveCurrencyAndAmount confdAmt)
  {
    this.confdDt = confdDt;
    this.confdAmt = confdAmt;
  }

  public TrackerData1()
  {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
  {
    if (parser.isParentUri(uri))
    {
      if ("ConfdDt".equals(localName) && parser.allowChild(0)) return confdDt = new DateAndDateTime2Choice();
      if ("ConfdAmt".equals(localName) && parser.allowChild(1)) return confdAmt = new ActiveCurrencyAndAmount();
      // Unlike the single fields, repeated TrckrRcrd elements accumulate: three such elements
      // yield three records in document order.
      if ("TrckrRcrd".equals(localName) && parser.allowOrIsChild(2))
      {
        TrackerRecord1 result = new TrackerRecord1();
        trckrRcrds.add(result);
        return result;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Index 2 is the position of TrckrRcrd, the last of the three children.
    parser.checkLastMandatory(2);
  }

  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeNamespacedElement(null, "ConfdDt", confdDt);
    writer.writeNamespacedElement(null, "ConfdAmt", confdAmt);
    writer.writeElements(null, "TrckrRcrd", trckrRcrds);
  }
}
