/*
 * Holds two required values, FrSeq and ToSeq, both Max35Text. The parser fills them through
 * createChild in that order, and printValue writes them back in the same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SequenceRange1 extends BaseElement {
  private static final long serialVersionUID = 1;
  
  
  
  private Max35Text frSeq;
  
  public Max35Text getFrSeq() { return frSeq; }
  
  
  private Max35Text toSeq;
  
  public Max35Text getToSeq() { return toSeq; }
  
  
  /**
   * Both fields have no setters, so outside of parsing this constructor is the only way to set
   * them.
   */
  public SequenceRange1(Max35Text frSeq, Max35Text toSeq) {
    this.frSeq = frSeq;
    this.toSeq = toSeq;
  }
  
  public SequenceRange1() { 
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    
    if (parser.isParentUri(ns)) {
      if ("FrSeq".equals(localName)) {
        if (parser.allowChild(0))
        return frSeq = new Max35Text();
      }
      if ("ToSeq".equals(localName)) {
        if (parser.allowChild(1))
        return toSeq = new Max35Text();
      }
    }
    
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser)
      throws SAXException {
    // Position 1 is ToSeq, the second and last child in the order used by createChild and
    // printValue.
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "FrSeq", frSeq);
    writer.writeNamespacedElement(null, "ToSeq", toSeq);
  }
}
