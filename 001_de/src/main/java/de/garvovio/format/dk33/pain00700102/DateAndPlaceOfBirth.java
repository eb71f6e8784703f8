/*
 * Models a birth date and place with four children: BirthDt, PrvcOfBirth, CityOfBirth and
 * CtryOfBirth. createChild builds each one while parsing and printValue writes them back in the
 * same order. endElement passes index 3, the country, to checkLastMandatory.
 */
package de.garvovio.format.dk33.pain00700102;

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
    
    
    /**
     * Takes the date, city and country; PrvcOfBirth stays null until setPrvcOfBirth is called.
     */
    public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth,
            CountryCode ctryOfBirth) {
        super();
        this.birthDt = birthDt;
        this.cityOfBirth = cityOfBirth;
        this.ctryOfBirth = ctryOfBirth;
    }

    public DateAndPlaceOfBirth() {
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
        if (parser.isParentUri( uri )) {
            // Each child is matched by name and its position index, in the order printValue writes
            // them.
            if ( "BirthDt".equals( name ) && parser.allowChild(0)) {
                return (birthDt = new ISODate());
            } else if ( "PrvcOfBirth".equals( name ) && parser.allowChild(1)) {
                return (prvcOfBirth = new Max35Text());
            } else if ( "CityOfBirth".equals( name ) && parser.allowChild(0, 2)) {
                return (cityOfBirth = new Max35Text());
            } else if ( "CtryOfBirth".equals( name ) && parser.allowChild(3)) {
                return (ctryOfBirth = new CountryCode());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 3 is CtryOfBirth, the last child and the last one the constructor requires.
        parser.checkLastMandatory(3);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BirthDt", birthDt);
        writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
        writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
        writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
    };
    
}
