package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Definition
 * Date and place of birth of a person.
 *
 *
 * XSD Type
 * DateAndPlaceOfBirth
 * </pre>
 */
public class DateAndPlaceOfBirth extends BaseElement {
    private static final long serialVersionUID = 1L;
    private ISODate birthDt;
    private Max35Text prvcOfBirth;
    private Max35Text cityOfBirth;
    private CountryCode ctryOfBirth;

    /**
     * <pre>
     * Definition
     * Date on which a person was born.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: ISODate
     * </pre>
     *
     */
    public ISODate getBirthDt() {
        return birthDt;
    }

    /**
     * <pre>
     * Definition
     * Province where a person was born.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: Max35Text
     * </pre>
     *
     */
    public Max35Text getPrvcOfBirth() {
        return prvcOfBirth;
    }
    /**
     * <pre>
     * Definition
     * Province where a person was born.
     *
     *
     * Occurrence: [0..1]
     *
     * Type: Max35Text
     * </pre>
     *
     */
    public void setPrvcOfBirth(Max35Text prvcOfBirth) {
        this.prvcOfBirth = prvcOfBirth;
    }

    /**
     * <pre>
     * Definition
     * Name of the city where a person was born.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: Max35Text
     * </pre>
     *
     */
    public Max35Text getCityOfBirth() {
        return cityOfBirth;
    }

    /**
     * <pre>
     * Definition
     * Country where a person was born.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: CountryCode
     * </pre>
     *
     */
    public CountryCode getCtryOfBirth() {
        return ctryOfBirth;
    }

    /**
     * Takes the three mandatory parts. The optional province goes through setPrvcOfBirth, and the
     * other parts have no setters.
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
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        // Positions are BirthDt 0, PrvcOfBirth 1, CityOfBirth 2 and CtryOfBirth 3. CityOfBirth
        // passes 0 as well as 2 because PrvcOfBirth before it is optional, and 0 is the last
        // mandatory position ahead of it.
        if (parser.isParentUri(uri)) {
            if ("BirthDt".equals(localName) && parser.allowChild(0)) { return (birthDt = new ISODate()); }
            if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) { return (prvcOfBirth = new Max35Text()); }
            if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) { return (cityOfBirth = new Max35Text()); }
            // CtryOfBirth gives only 3 because CityOfBirth, directly before it, is mandatory.
            if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) { return (ctryOfBirth = new CountryCode()); }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 3, CtryOfBirth, is both the last child and mandatory, so the close is checked
        // against the final child.
        parser.checkLastMandatory(3);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Order matches positions 0 to 3, with the optional province between BirthDt and
        // CityOfBirth.
        writer.writeNamespacedElement(null, "BirthDt", birthDt);
        writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
        writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
        writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
    }
}
