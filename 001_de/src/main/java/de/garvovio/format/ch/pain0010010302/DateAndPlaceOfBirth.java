/*
 * Holds a debtor's birth date and place as four child elements: date, optional province, city and
 * country. createChild matches each local name, checks it with the parser using its position
 * index, and stores the new child in its field. endElement names CtryOfBirth as the last mandatory
 * index. printValue writes the fields in the same order as those indexes.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Details zum Geburtsdatum und Geburtsort des Schuldners.
 */
public class DateAndPlaceOfBirth extends BaseElement {

	private static final long serialVersionUID = 1L;

	/* (1..1) */
	private ISODate birthDt;
	/**
	 * Geburtsdatum des Schuldners.
	 */
	public ISODate getBirthDt() {
		return birthDt;
	}

	/* (0..1) */
	private Max35Text prvcOfBirth;
	/**
	 * Provinz des Geburtsortes des Schuldners.
	 */
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}

	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}

	/* (1..1) */
	private Max35Text cityOfBirth;
	/**
	 * Stadt des Geburtsortes des Schuldners.
	 */
	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	/* (1..1) */
	private CountryCode ctryOfBirth;
	/**
	 * Land des Geburtsortes des Schuldners.
	 */
	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}

	/**
	 * Sets the three fields marked (1..1); the province stays null unless setPrvcOfBirth is
	 * called.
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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("BirthDt".equals(localName) && parser.allowChild(0)) {
				return birthDt = new ISODate();
			} else

			if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				return prvcOfBirth = new Max35Text();
			} else

			if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				return cityOfBirth = new Max35Text();
			} else

			if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				return ctryOfBirth = new CountryCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 3 is CtryOfBirth, the last field marked (1..1).
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer) {

		// The write order BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth matches the indexes 0 to
		// 3 used in createChild.
		writer.writeNamespacedElement(null, "BirthDt", birthDt);
		writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}

}
