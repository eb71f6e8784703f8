/*
 * Birth date and place of a person, parsed and printed as four child elements in fixed order.
 * createChild creates BirthDt, PrvcOfBirth, CityOfBirth and CtryOfBirth as their tags arrive.
 * endElement then asks the parser to confirm the last required position was reached, and
 * printValue writes the four back in the same order. Date, city and country have no setters and
 * are set only by the three-argument constructor or by parsing; only the province can be changed
 * afterwards.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth1 extends BaseElement {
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
    public void setPrvcOfBirth(Max35Text _value) {
        this.prvcOfBirth = _value;
    }
    public Max35Text getCityOfBirth() {
        return cityOfBirth;
    }
    public CountryCode getCtryOfBirth() {
        return ctryOfBirth;
    }
    /**
     * Takes the three required parts; the province stays null until setPrvcOfBirth is called.
     */
    public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth){
        this.birthDt = birthDt;
        this.cityOfBirth = cityOfBirth;
        this.ctryOfBirth = ctryOfBirth;
    }
    public DateAndPlaceOfBirth1() {
    }
    @Override
    protected BaseElement createChild(ElementParser _parser, String _uri, String _localName, String _qname)  throws SAXException {
        if (_parser.isParentUri(_uri)) {
            if ("BirthDt".equals(_localName)&& _parser.allowChild(0)) {
                return(birthDt = new ISODate());
            }
            if ("PrvcOfBirth".equals(_localName)&& _parser.allowChild(1)) {
                return(prvcOfBirth = new Max35Text());
            }
            if ("CityOfBirth".equals(_localName)&& _parser.allowChild(0,2)) {
                return(cityOfBirth = new Max35Text());
            }
            if ("CtryOfBirth".equals(_localName)&& _parser.allowChild(3)) {
                return(ctryOfBirth = new CountryCode());
            }
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser _parser)  throws SAXException {
        // Index 3 is CtryOfBirth, the last child the constructor requires, and it is checked as
        // the last mandatory one when the element closes.
        _parser.checkLastMandatory(3);
    }
    @Override
    protected void printValue(XmlWriter _writer) {
        _writer.writeNamespacedElement(null,"BirthDt", birthDt);
        _writer.writeNamespacedElement(null,"PrvcOfBirth", prvcOfBirth);
        _writer.writeNamespacedElement(null,"CityOfBirth", cityOfBirth);
        _writer.writeNamespacedElement(null,"CtryOfBirth", ctryOfBirth);
    }
}
