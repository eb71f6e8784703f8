/*
 * Holds the changing header fields of a response. Parsing runs through createChild, which assigns
 * each field as its child element appears in schema order; printValue writes them back in the same
 * order. endElement insists that a ReturnCode was read. validate then turns that return code into
 * an exception. The return code is built with the EBICS version taken from the element's
 * namespace, so its meaning follows the protocol version of the parsed document.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * Mutable part of an EBICS response header: TransactionPhase, SegmentNumber (optional),
 * OrderID (optional), ReturnCode and ReportText.
 */
public class MutableHeader2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private TransactionPhase transactionPhase;
  private DataTransferSegment segmentNumber;
  private OrderId orderId;
  private ReturnCodeElement returnCode;
  private LocalizedText reportText;

  public MutableHeader2() {
  }

  public MutableHeader2(TransactionPhase phase, DataTransferSegment segment, OrderId orderId,
      ReturnCodeElement returnCode, LocalizedText reportText) {
    this.transactionPhase = phase;
    this.segmentNumber = segment;
    this.orderId = orderId;
    this.returnCode = returnCode;
    this.reportText = reportText;
  }

  public TransactionPhase getTransactionPhase() {
    return transactionPhase;
  }

  /**
   * The segment number, or null if the response carries none.
   */
  public DataTransferSegment getSegmentNumber() {
    return segmentNumber;
  }

  public OrderId getOrderId() {
    return orderId;
  }

  public ReturnCodeElement getReturnCode() {
    return returnCode;
  }

  public LocalizedText getReportText() {
    return reportText;
  }

  /**
   * Throws the exception that stands for the technical return code; codes that report success
   * and TX_RECOVERY_SYNC return normally.
   */
  public void validate() throws EbicsException {
    // An absent ReportText is replaced by an empty LocalizedText, so throwOnError always receives
    // a text to attach to the exception.
    returnCode.throwOnError(reportText != null ? reportText : new LocalizedText());
  }

  @Override
  public void printValue(XmlWriter out) {
    // The order here must match the positions 0 to 4 that createChild accepts, or written headers
    // would not parse back.
    transactionPhase.printOut("TransactionPhase", out);
    out.writeChild("SegmentNumber", segmentNumber);
    out.writeChild("OrderID", orderId);
    returnCode.printOut("ReturnCode", out);
    reportText.printOut("ReportText", out);
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("TransactionPhase".equals(localName) && parser.allowChild(0)) {
        return transactionPhase = new TransactionPhase();
      }
      if ("SegmentNumber".equals(localName) && parser.allowChild(1)) {
        return segmentNumber = new DataTransferSegment();
      }
      // SegmentNumber is optional, so OrderID may follow TransactionPhase directly.
      if ("OrderID".equals(localName) && parser.allowChild(0, 2)) {
        return orderId = new OrderId();
      }
      // ReturnCode takes position 3 and may directly follow TransactionPhase when both
      // SegmentNumber and OrderID are left out.
      if ("ReturnCode".equals(localName) && parser.allowChild(0, 3)) {
        // The namespace URI of the element decides the EBICS version, so the same code is
        // interpreted per protocol version.
        return returnCode = new ReturnCodeElement(EbicsVersion.fromNamespace(namespaceURI));
      }
      if ("ReportText".equals(localName) && parser.allowChild(4)) {
        return reportText = new LocalizedText();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 3, ReturnCode, is the last child that must have been read; a header ending earlier
    // is rejected.
    parser.checkLastMandatory(3);
  }
}
