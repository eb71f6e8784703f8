package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the details of the date, the province of the birth, the city or
 * country of the birth.
 */
public class DateAndPlaceOfBirth extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Date of birth of party.
   */
  private ISODate birthDt;

  /**
   * Specifies the province of the birth of the party
   */
  private Max35Text prvcOfBirth;

  /**
   * Specifies the city of the birth of the person.
   */
  private Max35Text cityOfBirth;

  /**
   * Country of birth of party.
   */
  private CountryCode ctryOfBirth;

  /**
   * Date of birth of party.
   */
  public ISODate getBirthDt() {
    return birthDt;
  }

  /**
   * Specifies the province of the birth of the party
   */
  public Max35Text getPrvcOfBirth() {
    return prvcOfBirth;
  }

  /**
   * Specifies the province of the birth of the party
   */
  public void setPrvcOfBirth(Max35Text prvcOfBirth) {
    this.prvcOfBirth = prvcOfBirth;
  }

  /**
   * Specifies the city of the birth of the person.
   */
  public Max35Text getCityOfBirth() {
    return cityOfBirth;
  }

  /**
   * Country of birth of party.
   */
  public CountryCode getCtryOfBirth() {
    return ctryOfBirth;
  }

  /**
   * Constructor for setting all mandatory properties of the element directly..
   * 
   * @param birthDt
   *          Date of birth of party.
   * @param cityOfBirth
   *          Specifies the city of the birth of the person.
   * @param ctryOfBirth
   *          Country of birth of party.
   */
  public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
    // Birth date, city and country have no setters and can be set only here or by parsing. The
    // province is the one child with a setter and is not part of this constructor.
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
  }

  /**
   * Default constructor.
   */
  public DateAndPlaceOfBirth() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String uri) throws SAXException {
    // Each child name stores a fresh child in its field and returns it. Unknown names and names
    // from another namespace return null. A repeated name overwrites the earlier child.
    if (parser.isParentUri(parentUri)) {
      if ("BirthDt".equals(parentLocalName) && parser.allowChild(0)) {
        return birthDt = new ISODate();
      }
      if ("PrvcOfBirth".equals(parentLocalName) && parser.allowChild(1)) {
        return prvcOfBirth = new Max35Text();
      }
      if ("CityOfBirth".equals(parentLocalName) && parser.allowChild(0, 2)) {
        return cityOfBirth = new Max35Text();
      }
      if ("CtryOfBirth".equals(parentLocalName) && parser.allowChild(3)) {
        return ctryOfBirth = new CountryCode();
      }
    }
    
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(3);
  }

  @Override
  protected void printValue(XmlWriter writer) {
    // The output order is date, province, city, country. It must stay the same as the order tested
    // in createChild.
    writer.writeNamespacedElement(null, "BirthDt", birthDt);
    writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
    writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
    writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
  }
}
