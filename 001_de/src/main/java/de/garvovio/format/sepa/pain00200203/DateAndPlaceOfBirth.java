/*
 * Represents a birth date and place: a required date, city and country and an optional province.
 * createChild fills the fields as BirthDt, PrvcOfBirth, CityOfBirth and CtryOfBirth arrive, each
 * gated by a position index, and endElement checks the required part up to CtryOfBirth. printValue
 * writes the four children in that order. Objects built with the three-argument constructor get a
 * province only through setPrvcOfBirth.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {

	private static final long serialVersionUID = 1L;

	private ISODate birthDt; // REQUIRED

	/**
	 * Position 1; the only child the three-argument constructor leaves null.
	 */
	private Max35Text prvcOfBirth; // OPTIONAL

	private Max35Text cityOfBirth; // REQUIRED

	private CountryCode ctryOfBirth; // REQUIRED

	public ISODate getBirthDt() {
		return birthDt;
	}

	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}

	/**
	 * @param prvcOfBirth the prvcOfBirth to set
	 */
	public void setPrvcOfBirth(final Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}

	public Max35Text getCityOfBirth() {
		return this.cityOfBirth;
	}

	public CountryCode getCtryOfBirth() {
		return this.ctryOfBirth;
	}

	/**
	 * alternative
	 * 
	 * @param birthDt
	 * @param cityOfBirth
	 * @param ctryOfBirth
	 */
	public DateAndPlaceOfBirth(final ISODate birthDt, final Max35Text cityOfBirth, final CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	/**
	 * anfordernd, when from xml
	 */
	public DateAndPlaceOfBirth() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("BirthDt".equals(localName) && parser.allowChild(0)) {
				return birthDt = new ISODate();
			}
			if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				return prvcOfBirth = new Max35Text();
			}
			// CityOfBirth passes two indexes, 0 and 2, while each other child here passes only its
			// own position.
			if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				return cityOfBirth = new Max35Text();
			}
			if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				return ctryOfBirth = new CountryCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 3 is CtryOfBirth, the last child marked REQUIRED.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(final XmlWriter printer) {
		printer.writeChild(null, "BirthDt", birthDt);
		// An unset province stays null and is handed to writeChild like the other fields.
		printer.writeChild(null, "PrvcOfBirth", prvcOfBirth);
		printer.writeChild(null, "CityOfBirth", cityOfBirth);
		printer.writeChild(null, "CtryOfBirth", ctryOfBirth);
	}
}
