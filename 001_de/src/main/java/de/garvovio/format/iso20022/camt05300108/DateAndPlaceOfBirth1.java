/*
 * Holds birth details: a required date, city and country, plus an optional province. The three
 * required fields have no setters and come from the three-argument constructor or from parsing;
 * the province can also be set afterwards. printValue writes BirthDt, PrvcOfBirth, CityOfBirth,
 * CtryOfBirth, matching positions 0 to 3 in createChild.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	// Geburtsdatum
	private ISODate birthDt;

	public ISODate getBirthDt() {
		return birthDt;
	}

	// Name des Bundesstaates bzw. Bundeslandes wo geboren wurde
	private Max35Text prvcOfBirth;

	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}

	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}

	// Stadt wo geboren wurde
	private Max35Text cityOfBirth;

	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	// Land des Geburtsortes
	private CountryCode ctryOfBirth;

	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}

	public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth,
			CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			// The last number is the position. CityOfBirth passes (0,2) because the optional
			// PrvcOfBirth at 1 sits between it and the required BirthDt at 0. CtryOfBirth follows
			// the required CityOfBirth and passes only 3.
			if ("BirthDt".equals(localName) && parser.allowChild(0))
				return birthDt = new ISODate();
			if ("PrvcOfBirth".equals(localName) && parser.allowChild(1))
				return prvcOfBirth = new Max35Text();
			if ("CityOfBirth".equals(localName) && parser.allowChild(0,2))
				return cityOfBirth = new Max35Text();
			if ("CtryOfBirth".equals(localName) && parser.allowChild(3))
				return ctryOfBirth = new CountryCode();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is CtryOfBirth's position, the last child the constructor requires.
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
