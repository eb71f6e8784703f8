/*
 * Pairs a mandatory party identification with an optional certificate. createChild accepts Pty at
 * position 0 and Cert at 1, the order in which printValue writes them. endElement has the parser
 * check mandatory children up to position 0, which is Pty. Pty has no setter, so in code it comes
 * only from the one-argument constructor.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

// Use constructor for mandatory elements.
public class PartyAndCertificate6 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private PartyIdentification272 pty; // [1..1]
  
  public PartyIdentification272 getPty() {
    return pty;
  }

  private Max10KBinary cert; // [0..1]
  
  public Max10KBinary getCert() {
    return cert;
  }

  public void setCert(Max10KBinary cert) {
    this.cert = cert;
  }

  public PartyAndCertificate6(PartyIdentification272 pty) {
    super();
    this.pty = pty;
  }

  /** Constructor for parser */
  public PartyAndCertificate6() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Pty".equals(localName)) {
        if (parser.allowChild(0)) {
          return pty = new PartyIdentification272();
        }
      } else if ("Cert".equals(localName)) {
        if (parser.allowChild(1)) {
          return cert = new Max10KBinary();
        }
      }
    }
    // Returning null means the name or namespace is not a child here; what happens next is up to
    // the parser.
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Pty", pty);
    writer.writeNamespacedElement(null, "Cert", cert);
  }
}
