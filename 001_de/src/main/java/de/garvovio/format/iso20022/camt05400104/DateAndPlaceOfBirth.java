/*
 * Stores a birth date, an optional province, a city and a country of birth for one XML element.
 * createChild, called by the parser for each child, assigns a new field object for each recognised
 * name under slots 0 to 3. endElement checks with slot 3, and printValue emits the four children
 * in slot order. The constructor fills the fields at slots 0, 2 and 3, and prvcOfBirth is the only
 * field with a setter.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {
  
  
  
  private static final long serialVersionUID = 1L;
  private ISODate birthDt;
  private Max35Text prvcOfBirth;
  private Max35Text cityOfBirth;
  private CountryCode ctryOfBirth;
  
  public ISODate getBirthDt() {
    return birthDt;
  }
  
  
  public Max35Text getPrvcOfBirth() {
    return prvcOfBirth;
  }
  
  public void setPrvcOfBirth(Max35Text value) {
    this.prvcOfBirth = value;
  }
  
  
  public Max35Text getCityOfBirth() {
    return cityOfBirth;
  }
  
  
  public CountryCode getCtryOfBirth() {
    return ctryOfBirth;
  }
  
  
  /**
   * Leaves prvcOfBirth null; setPrvcOfBirth can add it afterwards.
   */
  public DateAndPlaceOfBirth(ISODate birthDt,Max35Text cityOfBirth,CountryCode ctryOfBirth) {
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
  }
  
  
  public DateAndPlaceOfBirth() {
  }
  
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (!parser.isParentUri(uri)) {
      return null;
    } else if ("BirthDt".equals(localName) && parser.allowChild(0)) {
      this.birthDt = new ISODate();
      return this.birthDt;
    } else if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
      this.prvcOfBirth = new Max35Text();
      return this.prvcOfBirth;
    } else if ("CityOfBirth".equals(localName) && parser.allowChild(0,2)) {
      this.cityOfBirth = new Max35Text();
      return this.cityOfBirth;
    } else if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
      this.ctryOfBirth = new CountryCode();
      return this.ctryOfBirth;
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 3 is the CtryOfBirth slot, the last constructor field.
    parser.checkLastMandatory(3);
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "BirthDt", this.birthDt);
    writer.writeNamespacedElement(null, "PrvcOfBirth", this.prvcOfBirth);
    writer.writeNamespacedElement(null, "CityOfBirth", this.cityOfBirth);
    writer.writeNamespacedElement(null, "CtryOfBirth", this.ctryOfBirth);
  }
  
  
  
  
}
