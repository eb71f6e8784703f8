/*
 * Represents a date range made of two ISODate children, FrDt and ToDt, set either through the
 * two-argument constructor or during parsing. While parsing, createChild builds each child as its
 * element opens and keeps it in the matching field. endElement passes index 1 to the parser's
 * mandatory check, and printValue writes FrDt and then ToDt in the same order.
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
public class DatePeriodDetails extends BaseElement {

  private static final long serialVersionUID = 1L;


  


  private ISODate frDt;




  public ISODate getFrDt() { return frDt; }



  private ISODate toDt;




  public ISODate getToDt() { return toDt; }



  /**
   * Keeps both references exactly as passed, with no null check.
   */
  public DatePeriodDetails(ISODate frDt, ISODate toDt) {
    this.frDt = frDt;
    this.toDt = toDt;
  }

  public DatePeriodDetails() {
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    // Stays null when the namespace or the name matches neither child.
    BaseElement result = null;
    if (parser.isParentUri(uri)) {
      if ("FrDt".equals(name) && parser.allowChild(0)) {
        // The new, still empty ISODate is both stored and returned, so whatever the parser reads
        // into it ends up in frDt. A second accepted FrDt would replace the first.
        result = frDt = new ISODate();
      } else if ("ToDt".equals(name) && parser.allowChild(1)) {
        result = toDt = new ISODate();
      }
    }
    return result;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is ToDt, the last position used in createChild.
    parser.checkLastMandatory(1);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "FrDt", frDt);
    writer.writeNamespacedElement(null, "ToDt", toDt);
  }


}
