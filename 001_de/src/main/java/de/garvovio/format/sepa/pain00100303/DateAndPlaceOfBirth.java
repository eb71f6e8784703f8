/*
 * Holds a birth date, a province, a city and a country of birth as four child elements.
 * createChild builds the value object for each child name after the parser accepts its index.
 * endElement has the parser check against index 3, and printValue writes BirthDt, PrvcOfBirth,
 * CityOfBirth and CtryOfBirth in that order.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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
	 * Takes three of the four values; the province is the only one with a setter, setPrvcOfBirth.
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth,
		CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("BirthDt".equals(localName) && parser.allowChild(0)) {
				birthDt = new ISODate();
				return birthDt;
			}
			else if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				prvcOfBirth = new Max35Text();
				return prvcOfBirth;
			}
			else if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				cityOfBirth = new Max35Text();
				return cityOfBirth;
				
			}
			else if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				ctryOfBirth = new CountryCode();
				return ctryOfBirth;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
		throws SAXException {
		// Index 3 is the one given to CtryOfBirth, the last child in write order.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "BirthDt", birthDt);
		out.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		out.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		out.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}

}
