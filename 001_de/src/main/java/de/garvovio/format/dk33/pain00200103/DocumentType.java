/*
 * Holds the single customer payment status report inside a document. It creates the report when a
 * CstmrPmtStsRpt child arrives during parsing and writes it back as that child. Document extends
 * this type only to add its root name and namespace.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
  private static final long serialVersionUID = 1L;

  private CustomerPaymentStatusReportV03 cstmrPmtStsRpt;
  public CustomerPaymentStatusReportV03 getCstmrPmtStsRpt() {
    return cstmrPmtStsRpt;
  }

  public DocumentType(CustomerPaymentStatusReportV03 cstmrPmtStsRpt) {
    this.cstmrPmtStsRpt = cstmrPmtStsRpt;
  }

  public DocumentType() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    // Only a CstmrPmtStsRpt child in the parent namespace, allowed at position 0, is accepted.
    // Anything else yields null.
    if (parser.isParentUri(uri)) {
      if ("CstmrPmtStsRpt".equals(localName) && parser.allowChild(0)) {
        cstmrPmtStsRpt = new CustomerPaymentStatusReportV03();
        return cstmrPmtStsRpt;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 0 is the one child, and it is checked as mandatory when the element closes.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "CstmrPmtStsRpt", cstmrPmtStsRpt);
  }


}
