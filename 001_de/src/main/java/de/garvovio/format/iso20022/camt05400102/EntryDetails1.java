/*
 * Groups a batch summary with a list of transaction details. createChild turns a Btch element into
 * the btch field and appends a fresh EntryTransaction2 to txDtlss for each TxDtls element.
 * printValue writes btch and then every list entry in list order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * <li>This class extends BaseElement.
 *
 */
public class EntryDetails1 extends BaseElement {

  private static final long serialVersionUID = 1L;


  


  private BatchInformation2 btch;




  public BatchInformation2 getBtch() { return btch; }




  public void setBtch(BatchInformation2 btch) { this.btch = btch; }



  /**
   * Starts empty and is never reassigned, so getTxDtlss never returns null. Callers add to this
   * live list, and printValue writes whatever it holds.
   */
  private List<EntryTransaction2> txDtlss = new ArrayList<>(0);


  /**
   * To add elements to this list, use getTxDtlss().add(...).
   */
  public List<EntryTransaction2> getTxDtlss() { return txDtlss; }


  /**
   * {@inheritDoc}
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    BaseElement result = null;
    if (parser.isParentUri(uri)) {
      // Btch uses allowChild, while the repeating TxDtls at position 1 uses allowOrIsChild with -1
      // as its first argument.
      if ("Btch".equals(name) && parser.allowChild(0)) {
        result = btch = new BatchInformation2();
      } else if ("TxDtls".equals(name) && parser.allowOrIsChild(-1, 1)) {
        // Each accepted TxDtls gets its own new object, so three TxDtls elements leave three
        // entries in source order.
        EntryTransaction2 el = new EntryTransaction2();
        this.txDtlss.add(el);
        result = el;
      }
    }
    return result;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Btch", btch);
    writer.writeElements(null, "TxDtls", txDtlss);
  }


}
