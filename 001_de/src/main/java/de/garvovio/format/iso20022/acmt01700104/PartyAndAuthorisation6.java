/*
 * Represents a party or group entry with its authorisation, an optional modification code and an
 * optional signature order. createChild accepts the four children by name and gives each a
 * position, 0 to 3, in the order printValue writes them. endElement then asks the parser to check
 * the mandatory children up to position 3. The two mandatory children, PtyOrGrp and Authstn, have
 * no setters and are set only by the two-argument constructor or by parsing.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

// Use constructor for mandatory elements.
public class PartyAndAuthorisation6 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Modification1Code modCd; // [0..1]
  
  public Modification1Code getModCd() {
    return modCd;
  }

  public void setModCd(Modification1Code modCd) {
    this.modCd = modCd;
  }

  private PartyOrGroup3Choice ptyOrGrp; // [1..1]
  
  public PartyOrGroup3Choice getPtyOrGrp() {
    return ptyOrGrp;
  }

  private Max15PlusSignedNumericText sgntrOrdr; // [0..1]
  
  public Max15PlusSignedNumericText getSgntrOrdr() {
    return sgntrOrdr;
  }

  public void setSgntrOrdr(Max15PlusSignedNumericText sgntrOrdr) {
    this.sgntrOrdr = sgntrOrdr;
  }

  private Authorisation2 authstn; // [1..1]
  
  public Authorisation2 getAuthstn() {
    return authstn;
  }

  public PartyAndAuthorisation6(PartyOrGroup3Choice ptyOrGrp, Authorisation2 authstn) {
    super();
    this.ptyOrGrp = ptyOrGrp;
    this.authstn = authstn;
  }

  /** Constructor for parser */
  public PartyAndAuthorisation6() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("ModCd".equals(localName)) {
        if (parser.allowChild(0)) {
          return modCd = new Modification1Code();
        }
      } else if ("PtyOrGrp".equals(localName)) {
        // In the two-argument form, the first number is the index of the nearest earlier [1..1]
        // child, or -1 when there is none. Here no mandatory child precedes PtyOrGrp.
        if (parser.allowChild(-1, 1)) {
          return ptyOrGrp = new PartyOrGroup3Choice();
        }
      } else if ("SgntrOrdr".equals(localName)) {
        if (parser.allowChild(2)) {
          return sgntrOrdr = new Max15PlusSignedNumericText();
        }
      } else if ("Authstn".equals(localName)) {
        // The 1 here is the index of PtyOrGrp, the [1..1] child that comes before Authstn.
        if (parser.allowChild(1, 3)) {
          return authstn = new Authorisation2();
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 3 is the index of Authstn, the last [1..1] child.
    parser.checkLastMandatory(3);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "ModCd", modCd);
    writer.writeNamespacedElement(null, "PtyOrGrp", ptyOrGrp);
    writer.writeNamespacedElement(null, "SgntrOrdr", sgntrOrdr);
    writer.writeNamespacedElement(null, "Authstn", authstn);
  }
}
