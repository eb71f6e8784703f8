/*
 * Holds the Cd code of a creditor reference type. It creates that code from a matching child
 * element during parsing and writes it back as a single Cd child. The code object checks its own
 * text when its element ends.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement {
  private static final long serialVersionUID = 1L;

  private DocumentType3CodeSEPA cd;
  public DocumentType3CodeSEPA getCd() {
    return cd;
  }

  public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd) {
    this.cd = cd;
  }

  public CreditorReferenceTypeCodeSEPA() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    // Only a Cd child in the parent's namespace, accepted at position 0, creates the code object.
    // Any other name or namespace falls through to null.
    if (parser.isParentUri(uri)) {
      if ("Cd".equals(localName) && parser.allowChild(0)) {
        cd = new DocumentType3CodeSEPA();
        return cd;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 0 is Cd, the only child, and it is passed as the last mandatory position once the
    // element closes.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // The element name written here matches the name compared in createChild.
    writer.writeNamespacedElement(null, "Cd", cd);
  }


}
