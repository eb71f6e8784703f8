/*
 * Models a birth date and place as a node built from XML and written back. createChild stores each
 * recognised child in its field by name and position. endElement checks the required positions
 * when the element closes, and printValue writes the four children in position order. Birth date,
 * city and country have no setters, so only the three-argument constructor or parsing sets them;
 * the province alone has a setter.
 */
package de.garvovio.format.stuzza.pain00100102at02;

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

    public void setPrvcOfBirth(Max35Text prvcOfBirth) {
        this.prvcOfBirth = prvcOfBirth;
    }

    public Max35Text getCityOfBirth() {
        return cityOfBirth;
    }

    public CountryCode getCtryOfBirth() {
        return ctryOfBirth;
    }

    /**
     * Provides the details on the date and place of birth.
     * 
     */
    public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
        this.birthDt = birthDt;
        this.cityOfBirth = cityOfBirth;
        this.ctryOfBirth = ctryOfBirth;
    }

    /**
     * Provides the details on the date and place of birth.
     * 
     */
    public DateAndPlaceOfBirth() {
    }

    /**
     * Province is optional, so CityOfBirth's check names both BirthDt's position 0 and its own
     * position 2. A name in another namespace or out of place yields null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("BirthDt".equals(localName) && parser.allowChild(0)) {
                return this.birthDt = new ISODate();
            }
            if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
                return this.prvcOfBirth = new Max35Text();
            }
            if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
                return this.cityOfBirth = new Max35Text();
            }
            if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
                return this.ctryOfBirth = new CountryCode();
            }
        }
        return null;
    }

    /**
     * Position 3, CtryOfBirth, is the last required child.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(3);
    }

    /**
     * The output order BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth matches positions 0 to 3.
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BirthDt", birthDt);
        writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
        writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
        writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
    }

}
