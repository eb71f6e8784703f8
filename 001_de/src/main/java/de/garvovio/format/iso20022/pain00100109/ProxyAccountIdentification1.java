/*
 * Binds an element with a Tp choice at position 0 and an Id text at position 1. createChild fills
 * them while parsing, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProxyAccountIdentification1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private ProxyAccountType1Choice tp;
  public ProxyAccountType1Choice getTp() {
    return tp;
  }
  public void setTp(ProxyAccountType1Choice tp) {
    this.tp = tp;
  }

  /**
   * Id has no setter, so outside parsing it is set only through the one-argument constructor.
   */
  private Max2048Text id;
  public Max2048Text getId() {
    return id;
  }

  public ProxyAccountIdentification1(Max2048Text id) {
    this.id = id;
  }

  public ProxyAccountIdentification1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Tp".equals(localName)&&parser.allowChild(0)) return tp=new ProxyAccountType1Choice();
      if ("Id".equals(localName)&&parser.allowChild(-1, 1)) return id=new Max2048Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Passes 1, the position of Id, to the closing check. The no-argument constructor leaves id
    // null until parsing assigns it.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElement(null, "Tp", tp);
    writer.writeElement(null, "Id", id);
  }

}
