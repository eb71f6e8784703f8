/*
 * Parses and writes a remittance location with four single-valued children: an identifier, a
 * method code, an electronic address and a postal address. Each matching tag in the parent's
 * namespace creates a new object, stores it in its field and returns it for the parser to fill.
 * printValue writes the four fields in the same order as the position numbers passed to the
 * parser.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceLocation2 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max35Text rmtId;

  public Max35Text getRmtId() {
    return rmtId;
  }

  public void setRmtId(Max35Text rmtId) {
    this.rmtId = rmtId;
  }

  private RemittanceLocationMethod2Code rmtLctnMtd;

  public RemittanceLocationMethod2Code getRmtLctnMtd() {
    return rmtLctnMtd;
  }

  public void setRmtLctnMtd(RemittanceLocationMethod2Code rmtLctnMtd) {
    this.rmtLctnMtd = rmtLctnMtd;
  }

  private Max2048Text rmtLctnElctrncAdr;

  public Max2048Text getRmtLctnElctrncAdr() {
    return rmtLctnElctrncAdr;
  }

  public void setRmtLctnElctrncAdr(Max2048Text rmtLctnElctrncAdr) {
    this.rmtLctnElctrncAdr = rmtLctnElctrncAdr;
  }

  private NameAndAddress10 rmtLctnPstlAdr;

  public NameAndAddress10 getRmtLctnPstlAdr() {
    return rmtLctnPstlAdr;
  }

  public void setRmtLctnPstlAdr(NameAndAddress10 rmtLctnPstlAdr) {
    this.rmtLctnPstlAdr = rmtLctnPstlAdr;
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // RmtId alone is checked with position 0; each later child passes -1 and its own position, 1
      // to 3, which rise in write order. A tag seen twice replaces the object in its field rather
      // than keeping both.
      if ("RmtId".equals(localName) && parser.allowChild(0)) {
        rmtId = new Max35Text();
        return rmtId;
      } else if ("RmtLctnMtd".equals(localName) && parser.allowChild(-1, 1)) {
        rmtLctnMtd = new RemittanceLocationMethod2Code();
        return rmtLctnMtd;
      } else if ("RmtLctnElctrncAdr".equals(localName) && parser.allowChild(-1, 2)) {
        rmtLctnElctrncAdr = new Max2048Text();
        return rmtLctnElctrncAdr;
      } else if ("RmtLctnPstlAdr".equals(localName) && parser.allowChild(-1, 3)) {
        rmtLctnPstlAdr = new NameAndAddress10();
        return rmtLctnPstlAdr;
      }
    }
    // Reached for a tag from another namespace, an unknown name, or a tag the parser refuses; no
    // child object is created for it.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "RmtId", rmtId);
    writer.writeNamespacedElement(null, "RmtLctnMtd", rmtLctnMtd);
    writer.writeNamespacedElement(null, "RmtLctnElctrncAdr", rmtLctnElctrncAdr);
    writer.writeNamespacedElement(null, "RmtLctnPstlAdr", rmtLctnPstlAdr);
  }

}
