package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides additional transaction specific information.
 */

public class TransactionIdentifier1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Date and time at which a transaction was entered by the instructing agent.
   */
  private ISODateTime txDtTm;

  public ISODateTime getTxDtTm() {
    return txDtTm;
  }

  /**
   * Unique and unambiguous identifier for a transaction, as assigned by an
   * instructing agent.
   */
  private Max35Text txRef;

  public Max35Text getTxRef() {
    return txRef;
  }

  /**
   * There are no setters, so both values are fixed either here or by parsing.
   */
  public TransactionIdentifier1(ISODateTime txDtTm, Max35Text txRef) {
    super();
    this.txDtTm = txDtTm;
    this.txRef = txRef;
  }

  public TransactionIdentifier1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("TxDtTm".equals(localName) && parser.allowChild(0)) {
        return txDtTm = new ISODateTime();
      } else if ("TxRef".equals(localName) && parser.allowChild(1)) {
        return txRef = new Max35Text();
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is TxRef, the last of the two children accepted in createChild.
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    // TxDtTm is written before TxRef, matching their indices 0 and 1 in createChild.
    writer.writeElement(null, "TxDtTm", txDtTm);
    writer.writeElement(null, "TxRef", txRef);
  }
}
