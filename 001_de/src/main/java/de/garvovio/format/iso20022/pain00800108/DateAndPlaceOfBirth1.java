package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the date and place of birth.
 */
public class DateAndPlaceOfBirth1 extends de.garvovio.ebics.BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Date on which the person is born.
     */
    private ISODate birthDt;
    /**
     * BirthDt, CityOfBirth and CtryOfBirth have no setters; they come from the three-argument
     * constructor or from parsing. Only the optional PrvcOfBirth has a setter.
     */
    public ISODate getBirthDt() {
        return birthDt;
    }

    /**
     * Province where the person is born.
     */
    private Max35Text prvcOfBirth;
    public Max35Text getPrvcOfBirth() {
        return prvcOfBirth;
    }
    public void setPrvcOfBirth(Max35Text prvcOfBirth) {
        this.prvcOfBirth = prvcOfBirth;
    }

    /**
     * City where the person is born.
     */
    private Max35Text cityOfBirth;
    public Max35Text getCityOfBirth() {
        return cityOfBirth;
    }

    /**
     * Country where the person is born. Coded according to ISO.
     */
    private CountryCode ctryOfBirth;
    public CountryCode getCtryOfBirth() {
        return ctryOfBirth;
    }

    /**
     * Specifies the date and place of birth.
     * @param birthDt Date on which the person is born.
     * @param cityOfBirth City where the person is born.
     * @param ctryOfBirth Country where the person is born. Coded according to ISO.
     */
    public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth,
            CountryCode ctryOfBirth) {
        this.birthDt = birthDt;
        this.cityOfBirth = cityOfBirth;
        this.ctryOfBirth = ctryOfBirth;
    }

    /**
     * Default constructor.
     */
    public DateAndPlaceOfBirth1() {
    }


    /**
     * The order is BirthDt 0, PrvcOfBirth 1, CityOfBirth 2 and CtryOfBirth 3, matching printValue.
     * All but PrvcOfBirth are required.
     */
    @Override
    protected BaseElement createChild(ElementParser parser,
            String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("BirthDt".equals(localName) && parser.allowChild(0)) {
                return birthDt = new ISODate();
            }
            if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
                return prvcOfBirth = new Max35Text();
            }
            // Two arguments because the child just before, PrvcOfBirth, is optional. 0 names the
            // last required child, BirthDt, so CityOfBirth may follow it directly when no province
            // is given.
            if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
                return cityOfBirth = new Max35Text();
            }
            if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
                return ctryOfBirth = new CountryCode();
            }
        }
        return null;
    }

    /**
     * 3 is CtryOfBirth, the last required child, so the element fails if it ends before that.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(3);
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        writer.writeNamespacedElement(null, "BirthDt", this.birthDt);
        writer.writeNamespacedElement(null, "PrvcOfBirth", this.prvcOfBirth);
        writer.writeNamespacedElement(null, "CityOfBirth", this.cityOfBirth);
        writer.writeNamespacedElement(null, "CtryOfBirth", this.ctryOfBirth);
    }

}
