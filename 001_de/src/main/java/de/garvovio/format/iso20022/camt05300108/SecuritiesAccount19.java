/*
 * Models an element with a required Id, followed by an optional Tp and an optional Nm. The parser
 * fills the fields through createChild, and printValue writes them back in the order Id, Tp, Nm.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SecuritiesAccount19 extends BaseElement {
  private static final long serialVersionUID = 1;
  
  
  /**
   * Has no setter, so it is set only by the one-argument constructor or by parsing.
   */
  private Max35Text id;
  private GenericIdentification30 tp;
  private Max70Text nm;
  
  public Max35Text getId() { return id; }
  
  
  public GenericIdentification30 getTp() { return tp; }
  public void setTp(GenericIdentification30 value) { this.tp = value; }
  
  public Max70Text getNm() { return nm; }
  public void setNm(Max70Text value) { this.nm = value; }
  
  public SecuritiesAccount19(Max35Text id) {
    this.id = id;
  }
  
  public SecuritiesAccount19() { 
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    
    if (parser.isParentUri(ns)) {
      if ("Id".equals(localName)) {
        // The numbers passed to allowChild are positions in the child order that printValue also
        // uses: 0 for Id, 1 for Tp, 2 for Nm.
        if (parser.allowChild(0))
        return id = new Max35Text();
      }
      if ("Tp".equals(localName)) {
        if (parser.allowChild(1))
        return tp = new GenericIdentification30();
      }
      if ("Nm".equals(localName)) {
        if (parser.allowChild(0,2))
        return nm = new Max70Text();
      }
    }
    
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser)
      throws SAXException {
    // Argument 0 is the position of Id, the only field the constructor requires.
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "Tp", tp);
    writer.writeNamespacedElement(null, "Nm", nm);
  }
}
