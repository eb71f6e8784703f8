/*
 * Maps a date and place of birth element: createChild fills one field per child tag during
 * parsing, endElement runs the parser's mandatory check, and printValue writes the fields back in
 * the same order.
 */
package de.garvovio.format.iso20022.acmt01400102;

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

	public void setPrvcOfBirth(Max35Text value) {
		prvcOfBirth = value;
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
	 * Takes the three values that have no setter; the province stays null unless setPrvcOfBirth is
	 * called.
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth,
			CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}
	
	public DateAndPlaceOfBirth() {
		super();
	}

	/**
	 * Positions run BirthDt 0, PrvcOfBirth 1, CityOfBirth 2 and CtryOfBirth 3, matching the
	 * printValue order; CityOfBirth also passes 0. Tags that are unknown or from another namespace
	 * give null.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String u, String n,
			String q) throws SAXException {
		if (p.isParentUri(u)) {
			if ("BirthDt".equals(n) && p.allowChild(0))
				return birthDt = new ISODate();
			if ("PrvcOfBirth".equals(n) && p.allowChild(1))
				return prvcOfBirth = new Max35Text();
			if ("CityOfBirth".equals(n) && p.allowChild(0, 2))
				return cityOfBirth = new Max35Text();
			if ("CtryOfBirth".equals(n) && p.allowChild(3))
				return ctryOfBirth = new CountryCode();
		}
		return null;
	}

	/**
	 * Passes 3, the position of CtryOfBirth, to the parser's mandatory check.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "BirthDt", birthDt);
		w.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		w.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		w.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}

}
