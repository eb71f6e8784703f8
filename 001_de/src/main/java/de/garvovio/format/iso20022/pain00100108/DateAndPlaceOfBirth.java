/*
 * Holds a birth date, an optional province, a city and a country as typed child elements. The
 * three-argument constructor sets the required ones, and the parser fills all four through
 * createChild. printValue writes them in BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth order.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Date and place of birth of a customer.
 * 
 *
 */
public class DateAndPlaceOfBirth extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Date on which a person was born. */
	private ISODate birthDt;
	
	public ISODate getBirthDt() {
		return birthDt;
	}

	/** Province where a person was born. */
	private Max35Text prvcOfBirth;
	
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}

	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}

	/** City where a person was born. */
	private Max35Text cityOfBirth;
	
	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	/** Country where a person was born. */
	private CountryCode ctryOfBirth;
	
	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}

	/**
	 * PrvcOfBirth is not a parameter and stays null unless setPrvcOfBirth is called.
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The indices 0 to 3 passed to allowChild match the order printValue writes the
			// children.
			if ("BirthDt".equals(localName) && parser.allowChild(0)) {
				birthDt = new ISODate();
				return birthDt;
			} else if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				prvcOfBirth = new Max35Text();
				return prvcOfBirth;
			} else if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				cityOfBirth = new Max35Text();
				return cityOfBirth;
			} else if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				ctryOfBirth = new CountryCode();
				return ctryOfBirth;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is the index of CtryOfBirth, the last child the three-argument constructor requires.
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
