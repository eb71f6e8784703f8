/*
 * Models a document root with one mandatory child: parsing builds that child in createChild,
 * endElement checks that it was seen, and printValue writes it back out under the same element
 * name.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {

  private static final long serialVersionUID = 1L;

  private CustomerCreditTransferInitiationV09 cstmrCdtTrfInitn; // min 1, max 1
  public CustomerCreditTransferInitiationV09 getCstmrCdtTrfInitn() { return cstmrCdtTrfInitn; }

  public DocumentType(CustomerCreditTransferInitiationV09 cstmrCdtTrfInitn) {
    this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
  }

  public DocumentType() {

  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if(parser.isParentUri(uri)) {
      // The new child is stored in the field and also returned, so the parser fills that same
      // object. Any other name or namespace falls through to null.
      if("CstmrCdtTrfInitn".equals(name) && parser.allowChild(0)) return (cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV09());
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter xmlWriter) {
    xmlWriter.writeNamespacedElement(null, "CstmrCdtTrfInitn", cstmrCdtTrfInitn);
  }

}
