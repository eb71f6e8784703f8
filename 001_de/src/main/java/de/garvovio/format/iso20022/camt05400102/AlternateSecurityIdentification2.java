/*
 * Holds a pair of Max35Text values, Tp then Id, and converts it between XML and objects.
 * createChild fills the fields as the elements arrive at positions 0 and 1, printValue writes them
 * in that order, and endElement checks position 1.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AlternateSecurityIdentification2 extends BaseElement {
  private static final long serialVersionUID = 1L;


  private Max35Text tp;

  public Max35Text getTp() {
    return tp;
  }


  private Max35Text id;

  public Max35Text getId() {
    return id;
  }



  /**
   * Both fields are set only here or by parsing, since neither has a setter.
   */
  public AlternateSecurityIdentification2(Max35Text tp, Max35Text id) {
    this.tp = tp;
    this.id = id;
  }



  public AlternateSecurityIdentification2() {
  }


  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localname, String rawName) throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("Tp".equals(localname) && parser.allowChild(0)) {
        return tp = new Max35Text();
      }
      if ("Id".equals(localname) && parser.allowChild(1)) {
        return id = new Max35Text();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }


  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Id", id);
  }
}
