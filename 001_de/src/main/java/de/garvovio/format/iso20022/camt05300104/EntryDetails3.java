package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Provides the comprehensive details of one or more transactions that are contained within the entry.
 */
public class EntryDetails3 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Details on the batch of transactions contained within the entry.
   */
  private BatchInformation2 btch;

  /**
   * Btch is optional, so this may return null after parsing.
   */
  public BatchInformation2 getBtch() {
    return btch;
  }

  public void setBtch(BatchInformation2 batchInformation2) {
    this.btch = batchInformation2;
  }

  /**
   * Provides the details on the transaction(s) related to the entry. More than one transaction can be reported when, for example, cash pooling takes place, or when individual 
   * items are aggregated in a batch, or netted prior to reporting on this statement.
   */
  private List<EntryTransaction4> txDtlss = new ArrayList<EntryTransaction4>(0);

  /**
   * This is the live list, with no setter. Callers add or remove transactions through it, and
   * parsed TxDtls elements are appended in document order.
   */
  public List<EntryTransaction4> getTxDtlss() {
    return txDtlss;
  }
  

  public EntryDetails3() {
    super();
  }

  /**
   * Builds the child object for each opening element. A child matches only if it is in the
   * parent's namespace and the parser accepts it at its position. Otherwise this returns null.
   */
  @Override
  protected BaseElement createChild(final ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // btch
      if ("Btch".equals(name) && parser.allowChild(0)) {
        // Each accepted Btch replaces any earlier instance rather than adding to it.
        this.btch = new BatchInformation2();
        return this.btch;
      }
      // txDtls
      if ("TxDtls".equals(name) && parser.allowOrIsChild(-1, 1)) {
        // The new transaction is added to the list before the parser fills it, so it stays in the
        // list even if parsing stops partway.
        EntryTransaction4 tmp = new EntryTransaction4();
        this.txDtlss.add(tmp);
        return tmp;
      }
    }
    return null;
  }
  
  /**
   * Output order is Btch, then TxDtls. Keep it in step with the order checked in createChild.
   */
  @Override
  protected void printValue(XmlWriter writer) {
    // btch
    writer.writeNamespacedElement(null, "Btch", this.btch);
    // txDtls
    writer.writeElements(null, "TxDtls", this.txDtlss);
  }
  
}
