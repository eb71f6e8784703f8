/*
 * Carries the parts of a request header that change during a transaction: the transaction phase
 * and an optional segment number. Parsing creates the phase at position 0 and the segment number
 * at position 1, and requires the phase when the element closes. Printing writes the phase and
 * adds the segment number only when it is set.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Rechnerunabhngige Transaktionsinformationen, die innerhalb einer
 * Transaktion einem mehrfachen Wechsel unterliegen.
 * 
 */
public class MutableHeader extends BaseElement {
  private static final long serialVersionUID = 1L;

  TransactionPhase transactionPhase;
  DataTransferSegment segmentNumber;

  public MutableHeader() {
  }

  public MutableHeader(TransactionPhase phase, DataTransferSegment segment) {
    transactionPhase = phase;
    segmentNumber = segment;
  }

  @Override
  public void printValue(XmlWriter out) {
    // The phase is mandatory and is written without a null check; only the segment number is
    // optional.
    transactionPhase.printOut("TransactionPhase", out);
    if (segmentNumber != null) {
      segmentNumber.printOut("SegmentNumber", out);
    }
  }

  public DataTransferSegment getSegmentNumber() throws EbicsProtocolException {
    // Callers that need a segment number get an EbicsProtocolException instead of null when none
    // was parsed or given.
    if (segmentNumber == null) {
      throw new EbicsProtocolException();
    }
    return segmentNumber;
  }

  public TransactionPhase getTransactionPhase() {
    return transactionPhase;
  }

  @Override
  protected BaseElement createChild(ElementParser parent, String namespaceURI,
      String localName, String qName) throws SAXException {
    if (parent.isParentUri(namespaceURI)) {
      if (localName.equals("TransactionPhase") && parent.allowChild(0)) {
        transactionPhase = new TransactionPhase();
        return transactionPhase;
      } else if (localName.equals("SegmentNumber") && parent.allowChild(1)) {
        segmentNumber = new DataTransferSegment();
        return segmentNumber;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parent) throws SAXException {
    // Position 0, the TransactionPhase, is the last mandatory child, so SegmentNumber may be
    // missing.
    parent.checkLastMandatory(0);
  }
}
