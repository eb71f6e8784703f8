/*
 * The content of the root element: a single AcctRptReq child holding an AccountReportRequestV02.
 * createChild creates it while parsing, and printValue writes it. Document extends this class and
 * supplies the element name and namespace.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {

  private static final long serialVersionUID = 1L;

  private AccountReportRequestV02 acctRptReq;
  
  public AccountReportRequestV02 getAcctRptReq() {
    return acctRptReq;
  }

  
  public DocumentType(final AccountReportRequestV02 acctRptReq) {
    this.acctRptReq = acctRptReq;
  }

  public DocumentType() {
  }
  
  
  @Override
  protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("AcctRptReq".equals(localName)){
        if (parser.allowChild(0)) {
          return acctRptReq = new AccountReportRequestV02();
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(final ElementParser parser) throws SAXException {
    // Slot 0 is the only position allowChild uses in this class, the one taken by AcctRptReq.
    parser.checkLastMandatory(0);
  }
  
  
  @Override
  protected void printValue(final XmlWriter os) {
    os.writeNamespacedElement(null, "AcctRptReq", acctRptReq);
  }
}
