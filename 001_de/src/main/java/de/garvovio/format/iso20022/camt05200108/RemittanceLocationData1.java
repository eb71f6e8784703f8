/*
 * Describes one remittance location: a method code plus an optional electronic address and postal
 * address, parsed from child tags and written back in the order Mtd, ElctrncAdr, PstlAdr. Mtd has
 * no setter, so it is given either through the one-argument constructor or by parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class RemittanceLocationData1 extends BaseElement {

  //
  // Class variables
  //
  private static final long serialVersionUID = 1L;

  //
  // Instance variables
  //
  
  private RemittanceLocationMethod2Code mtd;
  
  public RemittanceLocationMethod2Code getMtd() {
    return mtd;
  }
  
  private Max2048Text elctrncAdr;
  
  public Max2048Text getElctrncAdr() {
    return elctrncAdr;
  }
  
  public void setElctrncAdr(Max2048Text value) {
    elctrncAdr = value;
  }
  
  private NameAndAddress16 pstlAdr;
  
  public NameAndAddress16 getPstlAdr() {
    return pstlAdr;
  }
  
  public void setPstlAdr(NameAndAddress16 value) {
    pstlAdr = value;
  }
  
  //
  // Constructors
  //

  public RemittanceLocationData1(RemittanceLocationMethod2Code mtd) {
    this.mtd = mtd;
  }

  /**
   * Leaves mtd null. RemittanceLocation7 uses this constructor when it parses, and the Mtd tag
   * then fills the field.
   */
  public RemittanceLocationData1() {
    
  }

  //
  // Methods
  //
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Mtd".equals(localName) && parser.allowChild(0)) {
        // The code object starts empty and is returned for the parser to fill; its own endElement
        // checks the parsed text against the allowed codes.
        mtd = new RemittanceLocationMethod2Code();
        return mtd;
      }
      if ("ElctrncAdr".equals(localName) && parser.allowChild(1)) {
        elctrncAdr = new Max2048Text();
        return elctrncAdr;
      }
      if ("PstlAdr".equals(localName) && parser.allowChild(0, 2)) {
        pstlAdr = new NameAndAddress16();
        return pstlAdr;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Runs when this element's closing tag is read, passing index 0, the index that Mtd is gated
    // with in createChild.
    parser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Mtd", mtd);
    writer.writeNamespacedElement(null, "ElctrncAdr", elctrncAdr);
    writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
  }
}
