/*
 * Describes a display by its type, number of lines and line width as one element. All three fields
 * are set by the constructor and have no setters. The parser's calls to createChild bind DispTp,
 * NbOfLines and LineWidth to slots 0, 1 and 2, endElement checks with slot 2, and printValue
 * writes the three children in that order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DisplayCapabilities1 extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  private UserInterface2Code dispTp;
  private Max3NumericText nbOfLines;
  private Max3NumericText lineWidth;
  
  public UserInterface2Code getDispTp() {
    return dispTp;
  }
  
  
  public Max3NumericText getNbOfLines() {
    return nbOfLines;
  }
  
  
  public Max3NumericText getLineWidth() {
    return lineWidth;
  }
  
  
  public DisplayCapabilities1(UserInterface2Code dispTp,Max3NumericText nbOfLines,Max3NumericText lineWidth) {
    this.dispTp = dispTp;
    this.nbOfLines = nbOfLines;
    this.lineWidth = lineWidth;
  }
  
  
  public DisplayCapabilities1() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(uri)) {
      return null;
    } else if ("DispTp".equals(localName) && parser.allowChild(0)) {
      this.dispTp = new UserInterface2Code();
      return this.dispTp;
    } else if ("NbOfLines".equals(localName) && parser.allowChild(1)) {
      this.nbOfLines = new Max3NumericText();
      return this.nbOfLines;
    } else if ("LineWidth".equals(localName) && parser.allowChild(2)) {
      this.lineWidth = new Max3NumericText();
      return this.lineWidth;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 2 is the LineWidth slot, the last of the three constructor fields.
    parser.checkLastMandatory(2);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "DispTp", this.dispTp);
    writer.writeNamespacedElement(null, "NbOfLines", this.nbOfLines);
    writer.writeNamespacedElement(null, "LineWidth", this.lineWidth);
  }
  
  
  
  
}
