package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Date and time range by start date and end date.
 */
public class DatePeriodDetails extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Start date of the period.
   */
  private ISODate frDt;

  /**
   * End date of the period.
   */
  private ISODate toDt;

  /**
   * Start date of the period.
   */
  public ISODate getFrDt() {
    return frDt;
  }

  /**
   * End date of the period.
   */
  public ISODate getToDt() {
    return toDt;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param frDt
   *          Start date of the period.
   * @param toDt
   *          End date of the period.
   */
  public DatePeriodDetails(ISODate frDt, ISODate toDt) {
    // Neither date has a setter, so both come only from here or from parsing. Both are stored as
    // given, including null, and the two are not compared.
    this.frDt = frDt;
    this.toDt = toDt;
  }

  /**
   * Default constructor.
   */
  public DatePeriodDetails() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      if ("FrDt".equals(parentLocalName) && parser.allowChild(0)) {
        return frDt = new ISODate();
      }
      if ("ToDt".equals(parentLocalName) && parser.allowChild(1)) {
        return toDt = new ISODate();
      }

    }
    
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // FrDt is always written before ToDt, the same order createChild tests.
    writer.writeNamespacedElement(null, "FrDt", frDt);
    writer.writeNamespacedElement(null, "ToDt", toDt);
  }
}
