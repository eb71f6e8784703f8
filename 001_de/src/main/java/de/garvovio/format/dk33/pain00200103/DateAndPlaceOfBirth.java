/*
 * Holds a date and place of birth: birth date, province, city and country. These are read from
 * child elements during parsing and written back in that order. The constructor takes date, city
 * and country, and leaves the province to its setter. endElement checks the mandatory children
 * once the element closes.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {
  private static final long serialVersionUID = 1L;

  private ISODate birthDt;
  public ISODate getBirthDt() {
    return birthDt;
  }

  private Max35Text prvcOfBirth;
  public Max35Text getPrvcOfBirth() {
    return prvcOfBirth;
  }

  public void setPrvcOfBirth(Max35Text prvcOfBirth) {
    this.prvcOfBirth = prvcOfBirth;
  }

  private Max35Text cityOfBirth;
  public Max35Text getCityOfBirth() {
    return cityOfBirth;
  }

  private CountryCode ctryOfBirth;
  public CountryCode getCtryOfBirth() {
    return ctryOfBirth;
  }

  /**
   * The province is left out here and stays null unless setPrvcOfBirth is called or a PrvcOfBirth
   * child is parsed.
   */
  public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
  }

  public DateAndPlaceOfBirth() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri,
      String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("BirthDt".equals(localName) && parser.allowChild(0)) {
        birthDt = new ISODate();
        return birthDt;
      }
      if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
        prvcOfBirth = new Max35Text();
        return prvcOfBirth;
      }
      // CityOfBirth passes two positions, 0 and 2, to allowChild, while each other child here
      // passes just one.
      if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
        cityOfBirth = new Max35Text();
        return cityOfBirth;
      }
      if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
        ctryOfBirth = new CountryCode();
        return ctryOfBirth;
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Position 3 is CtryOfBirth, the last child, and it is handed over as the last mandatory
    // position.
    parser.checkLastMandatory(3);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // The write order BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth matches positions 0 to 3 used
    // when parsing.
    writer.writeNamespacedElement(null, "BirthDt", birthDt);
    writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
    writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
    writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
  }


}
