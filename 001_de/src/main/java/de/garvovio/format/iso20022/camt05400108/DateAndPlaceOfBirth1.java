package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * The constructor takes birth date, city and country. The province is optional and has its own
 * setter.
 */
public class DateAndPlaceOfBirth1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  /**
   * Date on which a living subject was born.
   *
   * @return Date on which a living subject was born.
   */
  public ISODate getBirthDt() {
    return birthDt;
  }

  /**
   * Geographic sub-division of a country; in some countries known as
   * &apos;state&apos;.
   *
   * @return Geographic sub-division of a country; in some countries known as
   *         &apos;state&apos;.
   */
  public Max35Text getPrvcOfBirth() {
    return prvcOfBirth;
  }

  /**
   * Geographic sub-division of a country; in some countries known as
   * &apos;state&apos;.
   *
   * @param prvcOfBirth
   *          Geographic sub-division of a country; in some countries known as
   *          &apos;state&apos;.
   */
  public void setPrvcOfBirth(Max35Text prvcOfBirth) {
    this.prvcOfBirth = prvcOfBirth;
  }

  /**
   * Name of a city or town where a living subject was born.
   *
   * @return Name of a city or town where a living subject was born.
   */
  public Max35Text getCityOfBirth() {
    return cityOfBirth;
  }

  /**
   * Country of birth.
   *
   * @return Country of birth.
   */
  public CountryCode getCtryOfBirth() {
    return ctryOfBirth;
  }

  /**
   *
   * @param birthDt
   *          Date on which a living subject was born.
   * @param cityOfBirth
   *          Name of a city or town where a living subject was born.
   * @param ctryOfBirth
   *          Country of birth.
   */
  public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth,
      CountryCode ctryOfBirth) {
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
  }

  public DateAndPlaceOfBirth1() {
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespace,
      String localName, String qName) throws SAXException {
    // Positions are BirthDt 0, PrvcOfBirth 1, CityOfBirth 2 and CtryOfBirth 3, the same order
    // printValue writes. CityOfBirth passes 0 and 2 together.
    if (parser.isParentUri(namespace)) {
      if ("BirthDt".equals(localName) && parser.allowChild(0))
        return (birthDt = new ISODate());

      if ("PrvcOfBirth".equals(localName) && parser.allowChild(1))
        return (prvcOfBirth = new Max35Text());

      if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2))
        return (cityOfBirth = new Max35Text());

      if ("CtryOfBirth".equals(localName) && parser.allowChild(3))
        return (ctryOfBirth = new CountryCode());
    }

    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 3 is CtryOfBirth, the last element of the sequence.
    parser.checkLastMandatory(3);
  }

  @Override
  protected void printValue(XmlWriter printer) {
    // Keep this write order in step with the parse indexes.
    printer.printElement(null, "BirthDt", birthDt);
    printer.printElement(null, "PrvcOfBirth", prvcOfBirth);
    printer.printElement(null, "CityOfBirth", cityOfBirth);
    printer.printElement(null, "CtryOfBirth", ctryOfBirth);
  }

  private ISODate birthDt;
  private Max35Text prvcOfBirth;
  private Max35Text cityOfBirth;
  private CountryCode ctryOfBirth;

}
