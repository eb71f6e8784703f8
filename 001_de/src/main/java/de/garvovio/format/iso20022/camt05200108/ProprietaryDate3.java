/*
 * Pairs a Max35Text type label with a date-or-date-time choice, both required. The parser builds
 * it through the no-arg constructor and createChild, which puts a fresh child into tp or dt as Tp
 * or Dt arrives and returns it for filling. endElement then checks the last required position, and
 * printValue writes Tp and Dt in that order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>Max35Text tp</code> (always set)</li>
 * <li><code>DateAndDateTime2Choice dt</code> (always set)</li>
 * </ul>
 */
public class ProprietaryDate3 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp;
  private DateAndDateTime2Choice dt;

  public Max35Text getTp() {
    return tp;
  }

  public DateAndDateTime2Choice getDt() {
    return dt;
  }

  /**
   * @param tp Max35Text
   * @param dt DateAndDateTime2Choice
   */
  public ProprietaryDate3(final Max35Text tp, final DateAndDateTime2Choice dt) {
    super();
    this.tp = tp;
    this.dt = dt;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public ProprietaryDate3() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0))
          return tp = new Max35Text();
      // Dt is returned only when allowChild(1) agrees, 1 being its position after Tp.
      if("Dt".equals(localName) && parser.allowChild(1))
          return dt = new DateAndDateTime2Choice();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 1 points at Dt, the last required child.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Dt", dt);
  }

}
