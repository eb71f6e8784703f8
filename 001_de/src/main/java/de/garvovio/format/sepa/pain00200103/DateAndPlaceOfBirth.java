/*
 * Holds a birth date, an optional province, a city and a country, each parsed from its own child
 * element and written back in the order BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth. The
 * constructor takes the date, the city and the country; only the province has a setter. When the
 * element closes, endElement runs the parser's check with index 3, the CtryOfBirth index.
 */
package de.garvovio.format.sepa.pain00200103;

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

    /**
     * A CountryCode, so when parsed it must match two letters A to Z, for example "DE".
     */
    private CountryCode ctryOfBirth;
    
    public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}
    
    
    public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
    	this.birthDt = birthDt;
    	this.cityOfBirth = cityOfBirth;
    	this.ctryOfBirth = ctryOfBirth;
    }

	public DateAndPlaceOfBirth() {
	}

	@Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            // The indices passed to allowChild rise with the output order: BirthDt 0, PrvcOfBirth
            // 1, CtryOfBirth 3.
            if ("BirthDt".equals(localName) && parser.allowChild(0)) {
				birthDt = new ISODate();
                return birthDt;
            }
            if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				prvcOfBirth = new Max35Text();
                return prvcOfBirth;
            }
            // CityOfBirth passes two indices, 0 and 2, where each of the other children passes
            // one.
            if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				cityOfBirth = new Max35Text();
                return cityOfBirth;
            }
            if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				ctryOfBirth = new CountryCode();
                return ctryOfBirth;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 3 is the index used for CtryOfBirth, the last child in the output order.
        parser.checkLastMandatory(3);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "BirthDt", birthDt);
        // prvcOfBirth stays null unless it was parsed or set, because the three-argument
        // constructor does not fill it.
        writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
        writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
        writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
    }
}
