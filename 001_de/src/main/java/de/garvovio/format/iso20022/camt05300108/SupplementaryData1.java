/*
 * Holds an optional PlcAndNm followed by a required Envlp. The parser creates each through
 * createChild, and printValue writes them back in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryData1 extends BaseElement {
  private static final long serialVersionUID = 1;
  
  private Max350Text plcAndNm;
  
  public Max350Text getPlcAndNm() { return plcAndNm; }
  public void setPlcAndNm(Max350Text value) { this.plcAndNm = value; }
  
  /**
   * Has no setter, so it is set only by the constructor or by parsing.
   */
  private SupplementaryDataEnvelope1 envlp;
  
  public SupplementaryDataEnvelope1 getEnvlp() { return envlp; }
  
  
  public SupplementaryData1(SupplementaryDataEnvelope1 envlp) {
    this.envlp = envlp;
  }
  
  public SupplementaryData1() { 
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    
    if (parser.isParentUri(ns)) {
      if ("PlcAndNm".equals(localName)) {
        if (parser.allowChild(0))
        return plcAndNm = new Max350Text();
      }
      if ("Envlp".equals(localName)) {
        // Envlp sits at position 1, after PlcAndNm at position 0, in the same order printValue
        // writes.
        if (parser.allowChild(-1,1))
        return envlp = new SupplementaryDataEnvelope1();
      }
    }
    
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser)
      throws SAXException {
    // Position 1 is Envlp, the field the one-argument constructor requires.
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "PlcAndNm", plcAndNm);
    writer.writeNamespacedElement(null, "Envlp", envlp);
  }
}
