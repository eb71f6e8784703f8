package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class:<br>
 * <ul>
 * <li><code>de.garvovio.format.iso20022.acmt01100102</code>:
 * <i>Element &quot;DateAndPlaceOfBirth&quot;</i>
 * </ul>
 */
public class DateAndPlaceOfBirth extends BaseElement {

  private static final long serialVersionUID = 1L;


  /**
   * BirthDt, CityOfBirth and CtryOfBirth have no setters and come only from the constructor or
   * from parsing. PrvcOfBirth is the one optional child.
   */
  private ISODate birthDt;
  private Max35Text prvcOfBirth;
  private Max35Text cityOfBirth;
  private CountryCode ctryOfBirth;


  /**
   * 
   * @return {@link #birthDt}
   */
  public ISODate getBirthDt() {
    return birthDt;
  }


  /**
   * 
   * @return {@link #prvcOfBirth}
   */
  public Max35Text getPrvcOfBirth() {
    return prvcOfBirth;
  }


  /**
   * 
   * @param prvcOfBirth
   *          {@link #prvcOfBirth}
   */
  public void setPrvcOfBirth(Max35Text prvcOfBirth) {
    this.prvcOfBirth = prvcOfBirth;
  }


  /**
   * 
   * @return {@link #cityOfBirth}
   */
  public Max35Text getCityOfBirth() {
    return cityOfBirth;
  }


  /**
   * 
   * @return {@link #ctryOfBirth}
   */
  public CountryCode getCtryOfBirth() {
    return ctryOfBirth;
  }


  /**
   * Constructor
   * 
   * @param birthDt
   *          {@link #birthDt}
   * @param cityOfBirth
   *          {@link #cityOfBirth}
   * @param ctryOfBirth
   *          {@link #ctryOfBirth}
   */
  public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
    // Takes the three children that endElement requires. PrvcOfBirth stays null until it is set.
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
  }


  /**
   * Constructor for automatic XML deserialization
   */
  public DateAndPlaceOfBirth() {
  }


  /**
   * 
   * @param parser
   *          the parser which triggered this call back
   * @param uri
   *          the URI of the parsed element
   * @param localName
   *          the parsed element name
   * @param qName
   *          the qualified name of the element (not used)
   * @return the element just created or <code>null</code>
   * @throws SAXException
   *           a parser exception
   * @see BaseElement#createChild(ElementParser, String, String, String)
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // Indices give document order: BirthDt 0, PrvcOfBirth 1, CityOfBirth 2, CtryOfBirth 3, the
      // same order printValue writes in.
      if (("BirthDt".equals(localName)) && (parser.allowChild(0)))
        return birthDt = new ISODate();
      if (("PrvcOfBirth".equals(localName)) && (parser.allowChild(1)))
        return prvcOfBirth = new Max35Text();
      // Unlike its siblings, CityOfBirth passes two indices, 0 and then its own 2. Keep this form
      // when the child order changes.
      if (("CityOfBirth".equals(localName)) && (parser.allowChild(0, 2)))
        return cityOfBirth = new Max35Text();
      if (("CtryOfBirth".equals(localName)) && (parser.allowChild(3)))
        return ctryOfBirth = new CountryCode();
    }
    return null;
  }


  /**
   * <p>
   * Checks that the mandatory elements of the current element are set
   * </p>
   * 
   * @param parser
   *          the parser which triggered this call back
   * @throws SAXException
   *           a parser exception
   * @see BaseElement#endElement(ElementParser)
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // 3 is the index of CtryOfBirth, the last of the children the constructor requires.
    parser.checkLastMandatory(3);
  }


  @Override
  protected void printValue(XmlWriter writer) {
    // The order of these calls fixes the output order and must match the indices in createChild.
    writer.writeNamespacedElement(null, "BirthDt", birthDt);
    writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
    writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
    writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
  }


}
