package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information supplied to enable the matching/reconciliation of an entry with the items that the payment is intended to settle, such as commercial invoices in an accounts' receivable system, in a structured form.
 */
public class StructuredRemittanceInformationSEPA1 extends BaseElement {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Reference information provided by the creditor.
   */
  private CreditorReferenceInformationSEPA1 cdtrRefInf;
  
  public CreditorReferenceInformationSEPA1 getCdtrRefInf() {
    return cdtrRefInf;
  }
  
  public void setCdtrRefInf(CreditorReferenceInformationSEPA1 cdtrRefInf) {
    this.cdtrRefInf = cdtrRefInf;
  }
  
  /**
   * There is no endElement override, so CdtrRefInf is optional and getCdtrRefInf may return null
   * after parsing.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri) && "CdtrRefInf".equals(localName) && parser.allowChild(0)) {
      return cdtrRefInf = new CreditorReferenceInformationSEPA1();
    }
    return null;
  }
  
  /**
   * Only the implicit no-argument constructor exists, so code that builds this element sets its
   * child through setCdtrRefInf.
   */
  @Override
  protected void printValue(XmlWriter printer) {
    printer.printElement(null, "CdtrRefInf", cdtrRefInf);
  }
}
