/*
 * Holds an optional modification code, a mandatory party and an optional certificate at positions
 * 0, 1 and 2. createChild fills the fields while parsing, endElement has the parser check
 * mandatory children up to position 1, and printValue writes the three in that same order. Pty has
 * no setter and comes only from the constructor or the parser.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

// Use constructor for mandatory elements.
public class PartyAndCertificate7 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Modification1Code modCd; // [0..1]

  public Modification1Code getModCd() {
    return modCd;
  }

  public void setModCd(Modification1Code modCd) {
    this.modCd = modCd;
  }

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

  public PartyAndCertificate7(PartyIdentification272 pty) {
    super();
    this.pty = pty;
  }

  /** Constructor for parser */
  public PartyAndCertificate7() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("ModCd".equals(localName)) {
        if (parser.allowChild(0)) {
          return modCd = new Modification1Code();
        }
      } else if ("Pty".equals(localName)) {
        // Pty is at position 1 because ModCd comes first. The -1 matches the absence of any
        // earlier [1..1] child.
        if (parser.allowChild(-1, 1)) {
          return pty = new PartyIdentification272();
        }
      } else if ("Cert".equals(localName)) {
        if (parser.allowChild(2)) {
          return cert = new Max10KBinary();
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is the index of Pty, the only [1..1] child.
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "ModCd", modCd);
    writer.writeNamespacedElement(null, "Pty", pty);
    writer.writeNamespacedElement(null, "Cert", cert);
  }
}
