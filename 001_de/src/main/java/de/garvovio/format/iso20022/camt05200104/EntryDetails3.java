/*
 * Models an element with an optional single Btch child and any number of TxDtls children. During
 * SAX parsing, createChild builds the matching child object, attaches it to this instance and
 * returns it to the parser to fill. printValue writes Btch first, then each TxDtls in list order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class EntryDetails3
  extends BaseElement
{

  private static final long serialVersionUID = 1L;


  private BatchInformation2 btch;


  public BatchInformation2 getBtch()
  {
    return this.btch;
  }


  public void setBtch(BatchInformation2 btch)
  {
    this.btch = btch;
  }


  /**
   * Starts empty, and getTxDtlss hands out this same list rather than a copy. Entries added by
   * callers and entries appended by parsing therefore both reach printValue.
   */
  private List<EntryTransaction4> txDtlss = new ArrayList<EntryTransaction4>(0);


  public List<EntryTransaction4> getTxDtlss()
  {
    return txDtlss;
  }


  @Override
  protected BaseElement createChild(
    ElementParser parser,
    String uri,
    String localName,
    String qName)
    throws SAXException
  {
    BaseElement child = null;
    // A name from another namespace, an unknown local name or a refused allow check leaves child
    // null, and null is what the method returns.
    if (parser.isParentUri(uri))
    {
      if ("Btch".equals(localName))
      {
        if (parser.allowChild(0))
        {
          // A second allowed Btch replaces the earlier object instead of keeping both.
          this.btch = new BatchInformation2();
          child = this.btch;
        }
      }
      else if ("TxDtls".equals(localName))
      {
        if (parser.allowOrIsChild(-1, 1))
        {
          EntryTransaction4 entryTransaction = new EntryTransaction4();
          this.txDtlss.add(entryTransaction);
          child = entryTransaction;
        }
      }
    }

    return child;
  }


  @Override
  protected void printValue(XmlWriter w)
  {

    w.writeNamespacedElement(null, "Btch", this.btch);

    w.writeElements(null, "TxDtls", this.txDtlss);

  }


}
