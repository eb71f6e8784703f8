/*
 * Pairs a party identification with a signature. Both are [1..1], so neither has a setter and both
 * come from the two-argument constructor or from parsing. createChild places Pty at position 0 and
 * Sgntr at 1, endElement has the parser check mandatory children up to 1, and printValue writes
 * them in that order.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

// Use constructor for mandatory elements.
public class PartyAndSignature4 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private PartyIdentification272 pty; // [1..1]
  
  public PartyIdentification272 getPty() {
    return pty;
  }

  /**
   * Held as a SkipPayload rather than a typed structure; this class only creates, stores and
   * writes it.
   */
  private SkipPayload sgntr; // [1..1]
  
  public SkipPayload getSgntr() {
    return sgntr;
  }

  public PartyAndSignature4(PartyIdentification272 pty, SkipPayload sgntr) {
    super();
    this.pty = pty;
    this.sgntr = sgntr;
  }

  /** Constructor for parser */
  public PartyAndSignature4() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Pty".equals(localName)) {
        if (parser.allowChild(0)) {
          return pty = new PartyIdentification272();
        }
      } else if ("Sgntr".equals(localName)) {
        if (parser.allowChild(1)) {
          return sgntr = new SkipPayload();
        }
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
    writer.writeNamespacedElement(null, "Pty", pty);
    writer.writeNamespacedElement(null, "Sgntr", sgntr);
  }
}
