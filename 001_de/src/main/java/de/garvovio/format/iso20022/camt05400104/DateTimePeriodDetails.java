/*
 * Holds a start and end date-time as the children FrDtTm and ToDtTm of one element. The parser
 * calls createChild for each child to bind a new ISODateTime to slot 0 or 1, and endElement then
 * checks with slot 1. printValue writes FrDtTm before ToDtTm, and the constructor fills both.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateTimePeriodDetails extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  private ISODateTime frDtTm;
  private ISODateTime toDtTm;
  
  public ISODateTime getFrDtTm() {
    return frDtTm;
  }
  
  
  public ISODateTime getToDtTm() {
    return toDtTm;
  }
  
  
  public DateTimePeriodDetails(ISODateTime frDtTm,ISODateTime toDtTm) {
    this.frDtTm = frDtTm;
    this.toDtTm = toDtTm;
  }
  
  
  public DateTimePeriodDetails() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(uri)) {
      return null;
    } else if ("FrDtTm".equals(localName) && parser.allowChild(0)) {
      this.frDtTm = new ISODateTime();
      return this.frDtTm;
    } else if ("ToDtTm".equals(localName) && parser.allowChild(1)) {
      this.toDtTm = new ISODateTime();
      return this.toDtTm;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is the ToDtTm slot, the last constructor field.
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "FrDtTm", this.frDtTm);
    writer.writeNamespacedElement(null, "ToDtTm", this.toDtTm);
  }
  
  
  
  
}
