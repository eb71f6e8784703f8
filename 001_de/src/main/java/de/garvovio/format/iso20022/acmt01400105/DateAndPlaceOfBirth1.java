package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>Java class for DateAndPlaceOfBirth1 complex type
 */
public class DateAndPlaceOfBirth1 extends BaseElement {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 1L;
  private ISODate birthDt;
  private Max35Text prvcOfBirth;
  private Max35Text cityOfBirth;
  private CountryCode ctryOfBirth;

  /**
   * Gets the value of the birthDt property.
   * <p> Possible object is {@link ISODate }.
   */
  public ISODate getBirthDt() {
    return birthDt;
  }

  /**
   * Gets the value of the prvcOfBirth property.
   * <p> Possible object is {@link Max35Text }.
   */
  public Max35Text getPrvcOfBirth() {
    return prvcOfBirth;
  }

  /**
   * Sets the value of the prvcOfBirth property.
   */
  public void setPrvcOfBirth(Max35Text value) {
    prvcOfBirth = value;
  }


  /**
   * Gets the value of the cityOfBirth property.
   * <p> Possible object is {@link Max35Text }.
   */
  public Max35Text getCityOfBirth() {
    return cityOfBirth;
  }

  /**
   * Gets the value of the ctryOfBirth property.
   * <p> Possible object is {@link CountryCode }.
   */
  public CountryCode getCtryOfBirth() {
    return ctryOfBirth;
  }

  /**
   * Takes birth date, city and country. The province stays null until setPrvcOfBirth is called.
   */
  public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
  }

  public DateAndPlaceOfBirth1() {
    // parser constructor
  }

  /**
   * Positions 0 to 3 follow the order printValue writes: BirthDt, PrvcOfBirth, CityOfBirth,
   * CtryOfBirth. Any other name, or a foreign namespace, returns null.
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
    if (parser.isParentUri(namespaceURI)) {
      if ("BirthDt".equals(localName) && parser.allowChild(0)) {
        return birthDt = new ISODate();
      }
      if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
        return prvcOfBirth = new Max35Text();
      }
      if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
        return cityOfBirth = new Max35Text();
      }
      if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
        return ctryOfBirth = new CountryCode();
      }
    }
    return null;
  }

  /**
   * 3 is the position of CtryOfBirth in createChild.
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(3);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "BirthDt", birthDt);
    writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
    writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
    writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
  }

}
