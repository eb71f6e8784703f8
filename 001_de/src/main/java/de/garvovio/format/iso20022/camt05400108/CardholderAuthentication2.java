/*
 * Holds a cardholder authentication made of a method code and an entity code. Neither field has a
 * setter, so values come either from the two-argument constructor or from parsing. createChild
 * builds each child in the parent namespace, endElement has the parser check mandatory children up
 * to index 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CardholderAuthentication2 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private AuthenticationMethod1Code authntcnMtd;
  private AuthenticationEntity1Code authntcnNtty;

  public AuthenticationMethod1Code getAuthntcnMtd() {
    return authntcnMtd;
  }

  public AuthenticationEntity1Code getAuthntcnNtty() {
    return authntcnNtty;
  }

  /**
   * Sets both fields, the only way to supply them outside parsing.
   */
  public CardholderAuthentication2(AuthenticationMethod1Code authntcnMtd, AuthenticationEntity1Code authntcnNtty) {
    this.authntcnMtd = authntcnMtd;
    this.authntcnNtty = authntcnNtty;
  }

  public CardholderAuthentication2() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // The plain indexes 0 and 1 follow the write order in printValue.
      if ("AuthntcnMtd".equals(localName) && parser.allowChild(0))
        return this.authntcnMtd = new AuthenticationMethod1Code();

      if ("AuthntcnNtty".equals(localName) && parser.allowChild(1))
        return this.authntcnNtty = new AuthenticationEntity1Code();

    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is the position of AuthntcnNtty, so the check covers both children, both of which
    // the constructor also takes.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "AuthntcnMtd", this.authntcnMtd);
    writer.writeNamespacedElement(null, "AuthntcnNtty", this.authntcnNtty);
  }

}
