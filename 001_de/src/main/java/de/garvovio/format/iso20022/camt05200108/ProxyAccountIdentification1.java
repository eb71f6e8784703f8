/*
 * Identifies an account by a Max2048Text id, with an optional ProxyAccountType1Choice type in
 * front of it. Code supplies the id in the constructor and the type through setTp, and the parser
 * fills both through createChild. Output writes Tp first and Id second, the positions 0 and 1 used
 * while parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

/**
 * Complex Type, contains following sub-elements:
 * <ul>
 * <li><code>ProxyAccountType1Choice tp</code> (optional, null if not set)</li>
 * <li><code>Max2048Text id</code> (always set)</li>
 * </ul>
 */
public class ProxyAccountIdentification1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ProxyAccountType1Choice tp;
  private Max2048Text id;

  public ProxyAccountType1Choice getTp() {
    return tp;
  }

  public void setTp(final ProxyAccountType1Choice tp) {
    this.tp = tp;
  }

  public Max2048Text getId() {
    return id;
  }

  /**
   * @param id Max2048Text
   */
  public ProxyAccountIdentification1(final Max2048Text id) {
    super();
    this.id = id;
  }

  /**
   * Constructor for de.garvovio.ebics.ElementParser
   */
  public ProxyAccountIdentification1() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException {

    if(parser.isParentUri(namespaceURI)) {
      if("Tp".equals(localName) && parser.allowChild(0))
          return tp = new ProxyAccountType1Choice();
      // Id passes -1 and its position 1. Where an earlier child is required, as PdctCd in
      // Product2, that first slot holds its position instead; here the child before Id, Tp, is
      // optional.
      if("Id".equals(localName) && parser.allowChild(-1, 1))
          return id = new Max2048Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws org.xml.sax.SAXException {
    // 1 is the position of Id, the required child; Tp before it is optional.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Id", id);
  }

}
