/*
 * Accepts arbitrary content inside the envelope while parsing, without keeping any of it.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  public SupplementaryDataEnvelope1() {
  }

  @Override
  protected BaseElement createChild(ElementParser state, String uri, String localName, String qName) throws SAXException {
    // Matches only a uri equal to the literal "##any". It returns the shared SkipElementType
    // instance instead of a new element, so no child is stored.
    if("##any".equals(uri) && state.allowChild(0)) {
      return SkipElementType.instance;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser state) throws SAXException {
    // Passes 0, the only position createChild uses.
    state.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // the envelope content is not written
  }
}
