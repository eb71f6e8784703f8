/*
 * Represents a date-and-time range made of two ISODateTime children, FrDtTm and ToDtTm, set either
 * through the two-argument constructor or during parsing. While parsing, createChild creates each
 * child as its element opens and assigns it to the matching field. endElement passes index 1 to
 * the parser's mandatory check, and printValue writes FrDtTm and then ToDtTm in that order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <li>This class extends BaseElement.
 *
 */
public class DateTimePeriodDetails extends BaseElement {

  private static final long serialVersionUID = 1L;


  


  private ISODateTime frDtTm;




  public ISODateTime getFrDtTm() { return frDtTm; }



  private ISODateTime toDtTm;




  public ISODateTime getToDtTm() { return toDtTm; }



  /**
   * Keeps both references as given, with no null check.
   */
  public DateTimePeriodDetails(ISODateTime frDtTm, ISODateTime toDtTm) {
    this.frDtTm = frDtTm;
    this.toDtTm = toDtTm;
  }

  public DateTimePeriodDetails() {
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    // Stays null when the namespace or the name matches neither child.
    BaseElement result = null;
    if (parser.isParentUri(uri)) {
      if ("FrDtTm".equals(name) && parser.allowChild(0)) {
        // One object is both assigned to frDtTm and returned, so content parsed into it lands in
        // the field. A second accepted FrDtTm replaces the first.
        result = frDtTm = new ISODateTime();
      } else if ("ToDtTm".equals(name) && parser.allowChild(1)) {
        result = toDtTm = new ISODateTime();
      }
    }
    return result;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is ToDtTm, the last position used in createChild.
    parser.checkLastMandatory(1);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "FrDtTm", frDtTm);
    writer.writeNamespacedElement(null, "ToDtTm", toDtTm);
  }


}
