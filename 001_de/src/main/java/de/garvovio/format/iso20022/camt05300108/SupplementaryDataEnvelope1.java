/*
 * Stands for an envelope whose content is accepted during parsing but not kept or written out.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SupplementaryDataEnvelope1 extends BaseElement {
  private static final long serialVersionUID = 1;
  
  
  public SupplementaryDataEnvelope1() { 
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    
    // A child is accepted only when the namespace string passed in equals the literal "##any". In
    // that case the shared SkipElementType.instance is returned, so nothing is stored in this
    // object.
    if ("##any".equals(ns)) {
      if (parser.allowChild(0))
      return SkipElementType.instance;
    }
    
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser)
      throws SAXException {
    parser.checkLastMandatory(0);
  }
  
  /**
   * Writes no content, so a parsed envelope is output empty.
   */
  @Override
  protected void printValue(XmlWriter writer) {
  }
}
