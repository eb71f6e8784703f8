/*
 * Pairs a type label with a reference, both required and both Max35Text. Code uses the
 * two-argument constructor, and the parser uses the no-arg one plus createChild, which stores each
 * new child in its field before returning it. endElement checks the required positions, and
 * printValue writes Tp then Ref.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>Max35Text tp</code> (always set)</li>
 * <li><code>Max35Text ref</code> (always set)</li>
 * </ul>
 */
public class ProprietaryReference1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text tp;
  private Max35Text ref;

  public Max35Text getTp() {
    return tp;
  }

  public Max35Text getRef() {
    return ref;
  }

  /**
   * @param tp Max35Text
   * @param ref Max35Text
   */
  public ProprietaryReference1(final Max35Text tp, final Max35Text ref) {
    super();
    this.tp = tp;
    this.ref = ref;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public ProprietaryReference1() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0))
          return tp = new Max35Text();
      // Both children are Max35Text, so the local name and allowChild position decide which field
      // receives the new instance.
      if("Ref".equals(localName) && parser.allowChild(1))
          return ref = new Max35Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 1 is the position of Ref, the last required child.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Ref", ref);
  }

}
