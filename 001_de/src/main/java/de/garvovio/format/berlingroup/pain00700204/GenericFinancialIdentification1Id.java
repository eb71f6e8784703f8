/*
 * Wraps one mandatory Id child of type OtherIdentification. createChild builds it when an Id tag
 * arrives in the parent's namespace, endElement checks index 0 as the last mandatory child, and
 * printValue writes it back under Id.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1Id extends BaseElement {
  private static final long serialVersionUID = 1L;

  private OtherIdentification id;
  public OtherIdentification getId() { return id; }

  public GenericFinancialIdentification1Id(OtherIdentification id) {
    this.id = id;
  }

  public GenericFinancialIdentification1Id() { }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceUri,
                                    String localName, String qName) throws SAXException {
    if (!parser.isParentUri(namespaceUri)) return null;
    // A further Id tag depends on allowChild(0); if the parser allows it, the new object replaces
    // the earlier one.
    if ("Id".equals(localName) && parser.allowChild(0)) {
      id = new OtherIdentification();
      return id;
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", id);
  }

}
