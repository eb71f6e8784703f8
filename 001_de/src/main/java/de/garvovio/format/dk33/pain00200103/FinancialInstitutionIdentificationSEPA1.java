/*
 * Holds one BIC identifier for a financial institution. It creates the identifier when a BIC child
 * arrives during parsing and writes it back as a BIC child. The identifier object carries its own
 * value checks.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private BICIdentifier bIC;
  public BICIdentifier getBIC() {
    return bIC;
  }

  public FinancialInstitutionIdentificationSEPA1(BICIdentifier bIC) {
    this.bIC = bIC;
  }

  public FinancialInstitutionIdentificationSEPA1() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    // Only a BIC child in the parent namespace, allowed at position 0, creates the identifier.
    // Other names or namespaces return null.
    if (parser.isParentUri(uri)) {
      if ("BIC".equals(localName) && parser.allowChild(0)) {
        bIC = new BICIdentifier();
        return bIC;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 0, the BIC child, is the only position and is passed as the last mandatory one.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "BIC", bIC);
  }


}
