/*
 * Holds a from date and a to date as the children FrDt and ToDt of one element. The parser calls
 * createChild for each child to bind a new ISODate to slot 0 or 1, and endElement then checks with
 * slot 1. printValue writes FrDt before ToDt, and the constructor sets both.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DatePeriodDetails extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  private ISODate frDt;
  private ISODate toDt;
  
  public ISODate getFrDt() {
    return frDt;
  }
  
  
  public ISODate getToDt() {
    return toDt;
  }
  
  
  public DatePeriodDetails(ISODate frDt,ISODate toDt) {
    this.frDt = frDt;
    this.toDt = toDt;
  }
  
  
  public DatePeriodDetails() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(uri)) {
      return null;
    } else if ("FrDt".equals(localName) && parser.allowChild(0)) {
      this.frDt = new ISODate();
      return this.frDt;
    } else if ("ToDt".equals(localName) && parser.allowChild(1)) {
      this.toDt = new ISODate();
      return this.toDt;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 1 is the ToDt slot, the later of the two constructor fields.
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "FrDt", this.frDt);
    writer.writeNamespacedElement(null, "ToDt", this.toDt);
  }
  
  
  
  
}
