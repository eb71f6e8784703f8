/*
 * Wraps the single CstmrPmtRvsl child. While parsing, it creates and keeps a
 * CustomerPaymentReversalV04BG when that tag appears in the parent's namespace, and at the end it
 * checks the mandatory child at index 0. On output it writes the child back under the same tag.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentBG extends BaseElement {
  private static final long serialVersionUID = 1L;

  private CustomerPaymentReversalV04BG cstmrPmtRvsl;
  public CustomerPaymentReversalV04BG getCstmrPmtRvsl() {
    return cstmrPmtRvsl;
  }

  public DocumentBG(CustomerPaymentReversalV04BG cstmrPmtRvsl) {
    this.cstmrPmtRvsl = cstmrPmtRvsl;
  }

  public DocumentBG() { }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceUri,
                                    String localName, String qName) throws SAXException {
    // Tags from any other namespace yield null, so no child is created for them.
    if (!parser.isParentUri(namespaceUri)) return null;
    if ("CstmrPmtRvsl".equals(localName) && parser.allowChild(0)) {
      cstmrPmtRvsl = new CustomerPaymentReversalV04BG();
      return cstmrPmtRvsl;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "CstmrPmtRvsl", cstmrPmtRvsl);
  }

}
