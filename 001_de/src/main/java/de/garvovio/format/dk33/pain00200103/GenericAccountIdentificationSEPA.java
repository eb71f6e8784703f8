/*
 * Holds the Id code of a generic account identification. It creates the code from an Id child
 * during parsing and writes it back as an Id child. The code object applies its own value rules.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericAccountIdentificationSEPA extends BaseElement {
  private static final long serialVersionUID = 1L;

  private RestrictedSMNDACode id;
  public RestrictedSMNDACode getId() {
    return id;
  }

  public GenericAccountIdentificationSEPA(RestrictedSMNDACode id) {
    this.id = id;
  }

  public GenericAccountIdentificationSEPA() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    // Only an Id child in the parent namespace, allowed at position 0, creates the code object.
    // Other children return null.
    if (parser.isParentUri(uri)) {
      if ("Id".equals(localName) && parser.allowChild(0)) {
        id = new RestrictedSMNDACode();
        return id;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Id at position 0 is the only child and is checked as mandatory when the element closes.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", id);
  }


}
