/*
 * Pairs a type text with an identifier text, both held as Max35Text and without setters, so values
 * come only from the two-argument constructor or from parsing. Tp is taken at slot 0 and Id at
 * slot 1, both are printed in that order, and endElement calls checkLastMandatory(1) when the
 * element closes.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AlternateSecurityIdentification2 extends BaseElement {
  private static final long serialVersionUID = 1L;
  private Max35Text tp;
  public Max35Text getTp() { return tp; }
  private Max35Text id;
  public Max35Text getId() { return id; }
  public AlternateSecurityIdentification2 (Max35Text tp, Max35Text id) {
    this.tp = tp;
    this.id = id;
  }
  public AlternateSecurityIdentification2 () { }
  /**
   * Other names or namespaces return null and leave both fields unchanged; a second Tp or Id that
   * the parser allows replaces the earlier object.
   */
  @Override protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(name) && parser.allowChild(0)) {
        this.tp = new Max35Text();
        return tp;
      }
      else if ("Id".equals(name) && parser.allowChild(1)) {
        this.id = new Max35Text();
        return id;
      }
    }
    return null;
  }
  @Override protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }
  @Override protected void printValue(XmlWriter writer) {
    writer.writeElement(null, "Tp", tp);
    writer.writeElement(null, "Id", id);
  }
}
