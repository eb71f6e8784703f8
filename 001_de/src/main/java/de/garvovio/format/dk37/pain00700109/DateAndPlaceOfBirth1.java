/*
 * Models a birth date with province, city and country, read from SAX child events and written back
 * as BirthDt, PrvcOfBirth, CityOfBirth and CtryOfBirth. The constructor takes the date, city and
 * country; the province has a setter of its own. Country values go through CountryCode, so a
 * parsed country must be two letters from A to Z.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth1 extends BaseElement {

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
  
  public DateAndPlaceOfBirth1(
    ISODate birthDt,
    Max35Text cityOfBirth,
    CountryCode ctryOfBirth) {
    this.birthDt = birthDt;
    this.cityOfBirth = cityOfBirth;
    this.ctryOfBirth = ctryOfBirth;
  }
  public DateAndPlaceOfBirth1() {
    super();
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
  */
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException {
    if(parser.isParentUri(uri)) {
      if("BirthDt".equals(localName)&&parser.allowChild(0))
        return birthDt = new ISODate();
      if("PrvcOfBirth".equals(localName)&&parser.allowChild(1))
        return prvcOfBirth = new Max35Text();
      // CityOfBirth passes two indices, 0 and 2, to allowChild, while the province at 1 and the
      // country at 3 each pass one. Apart from that, the indices follow the write order.
      if("CityOfBirth".equals(localName)&&parser.allowChild(0,2))
        return cityOfBirth = new Max35Text();
      if("CtryOfBirth".equals(localName)&&parser.allowChild(3))
        return ctryOfBirth = new CountryCode();
    }
    return null;
  }

  /* (non-Javadoc)
  * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
  */
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // The end check receives index 3, the position of the country, which is the last child
    // written.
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
