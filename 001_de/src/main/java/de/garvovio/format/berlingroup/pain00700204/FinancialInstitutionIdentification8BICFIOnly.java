/*
 * Financial institution identification that accepts just one child, BICFI. Parsing creates a
 * BICFIIdentifier for that tag in the parent's namespace, endElement checks the mandatory child at
 * index 0, and printing writes it back under BICFI.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification8BICFIOnly extends BaseElement {
  private static final long serialVersionUID = 1L;

  private BICFIIdentifier bICFI;
  public BICFIIdentifier getBICFI() { return bICFI; }

  public FinancialInstitutionIdentification8BICFIOnly(BICFIIdentifier bICFI) {
    this.bICFI = bICFI;
  }

  public FinancialInstitutionIdentification8BICFIOnly() { }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceUri,
                                    String localName, String qName) throws SAXException {
    if (!parser.isParentUri(namespaceUri)) return null;
    // Other tag names, or a BICFI the parser does not allow at index 0, return null and leave the
    // field unchanged.
    if ("BICFI".equals(localName) && parser.allowChild(0)) {
      bICFI = new BICFIIdentifier();
      return bICFI;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "BICFI", bICFI);
  }

}
