/*
 * Holds a date and place of birth: birth date, province, city and country. createChild parses them
 * child by child, and printValue writes them in the same order. The constructor takes the date,
 * city and country; only the province has a setter.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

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


  public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
  }

  public DateAndPlaceOfBirth() {
  }

  @Override
  protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Slot arguments here are BirthDt 0, PrvcOfBirth 1, CityOfBirth (0, 2) and CtryOfBirth 3.
      // Changing one means checking the others and the slot that endElement checks.
      if ("BirthDt".equals(localName)){
        if (parser.allowChild(0)) {
          return birthDt = new ISODate();
        }
      }
      if ("PrvcOfBirth".equals(localName)){
        if (parser.allowChild(1)) {
          return prvcOfBirth = new Max35Text();
        }
      }
      if ("CityOfBirth".equals(localName)){
        if (parser.allowChild(0, 2)) {
          return cityOfBirth = new Max35Text();
        }
      }
      if ("CtryOfBirth".equals(localName)){
        if (parser.allowChild(3)) {
          return ctryOfBirth = new CountryCode();
        }
      }
    }
    return null;
  }

  @Override
  protected void endElement(final ElementParser parser) throws SAXException {
    // Slot 3 is the index CtryOfBirth uses in createChild, the last element in the sequence.
    parser.checkLastMandatory(3);
  }
  
  @Override
  protected void printValue(final XmlWriter os) {
    // Writes the four children in the same order that createChild handles them.
    os.writeNamespacedElement(null, "BirthDt", birthDt);
    os.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
    os.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
    os.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
  }
}
