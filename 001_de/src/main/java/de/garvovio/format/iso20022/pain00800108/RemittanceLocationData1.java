/*
 * Models one remittance location: a method code passed to the constructor, plus an electronic
 * address and a postal address set by setters. createChild fills the fields as their tags arrive,
 * with indices 0, 1 and 2 in the order printValue writes them. endElement runs the parser's check
 * on index 0 when the element closes.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RemittanceLocationData1 extends BaseElement {
  private static final long serialVersionUID = 1L;
  /**
   * Has no setter, so it comes from the constructor or from a parsed Mtd tag.
   */
  private RemittanceLocationMethod2Code mtd;
  private Max2048Text elctrncAdr;
  private NameAndAddress16 pstlAdr;
  public RemittanceLocationMethod2Code getMtd() { return mtd; }
  public Max2048Text getElctrncAdr() { return elctrncAdr; }
  public void setElctrncAdr(Max2048Text elctrncAdr) { this.elctrncAdr = elctrncAdr; }
  public NameAndAddress16 getPstlAdr() { return pstlAdr; }
  public void setPstlAdr(NameAndAddress16 pstlAdr) { this.pstlAdr = pstlAdr; }
  public RemittanceLocationData1(RemittanceLocationMethod2Code mtd) {
    this.mtd = mtd;
  }
  /**
   * Used during parsing; mtd stays null until a Mtd tag is read.
   */
  public RemittanceLocationData1() {
  }
  @Override
  protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException {
    if (elementParser.isParentUri(namespaceURI)) {
      if ("Mtd".equals(localName) && elementParser.allowChild(0)) {
        mtd = new RemittanceLocationMethod2Code();
        return mtd;
      }
      else if ("ElctrncAdr".equals(localName) && elementParser.allowChild(1)) {
        elctrncAdr = new Max2048Text();
        return elctrncAdr;
      }
      else if ("PstlAdr".equals(localName) && elementParser.allowChild(0, 2)) {
        pstlAdr = new NameAndAddress16();
        return pstlAdr;
      }
    }
    return null;
  }
  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
      // The check on index 0 runs after every child has been seen.
      elementParser.checkLastMandatory(0);
  }
  @Override
  protected void printValue(XmlWriter writer) {
    // Mtd is written first, followed by the two addresses in parsing order.
    writer.writeNamespacedElement(null, "Mtd", mtd);
    writer.writeNamespacedElement(null, "ElctrncAdr", elctrncAdr);
    writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
  }
}
