/*
 * Wraps a single Id child holding a restricted code. createChild creates it for an Id tag in the
 * parent's namespace at position 0, endElement checks that this mandatory position was filled, and
 * printValue writes it back.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * OthrIdentification
 */
public class OthrIdentification extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Has no setter, so it is set by the constructor or by parsing an Id tag.
   */
  private OthrIdentificationCode id;

  public OthrIdentificationCode getId() {
    return id;
  }

  public OthrIdentification(OthrIdentificationCode id) {
    this.id = id;
  }

  public OthrIdentification() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Id".equals(localName)) {
        if (!parser.allowChild(0)) {
          return null;
        }
        return id = new OthrIdentificationCode();
      }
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
