/*
 * Pairs a Max35Text type label with a Party40Choice, both required. It is built in code via the
 * two-argument constructor, or by the parser via the no-arg constructor, with createChild storing
 * each new Tp or Pty child in its field before returning it. endElement checks the required
 * children, and printValue writes Tp then Pty, matching positions 0 and 1.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>Max35Text tp</code> (always set)</li>
 * <li><code>Party40Choice pty</code> (always set)</li>
 * </ul>
 */
public class ProprietaryParty5 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp;
  private Party40Choice pty;

  public Max35Text getTp() {
    return tp;
  }

  public Party40Choice getPty() {
    return pty;
  }

  /**
   * @param tp Max35Text
   * @param pty Party40Choice
   */
  public ProprietaryParty5(final Max35Text tp, final Party40Choice pty) {
    super();
    this.tp = tp;
    this.pty = pty;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public ProprietaryParty5() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    // A child from another namespace, or with any other name, gets null back.
    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0))
          return tp = new Max35Text();
      if("Pty".equals(localName) && parser.allowChild(1))
          return pty = new Party40Choice();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 1 is the position of Pty, the last required child.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Pty", pty);
  }

}
