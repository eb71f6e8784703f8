/*
 * Holds a person's birth date and place, filled from XML through createChild and written back by
 * printValue in the same order: BirthDt, PrvcOfBirth, CityOfBirth and CtryOfBirth, at indexes 0 to
 * 3. endElement finishes the parse by requiring the last mandatory child. Only the province has a
 * setter; the other three come from the constructor or from parsing.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Date and place of birth of a person.
 */
public class DateAndPlaceOfBirth1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Date on which a person is born.
	 */
	private ISODate birthDt;

	public ISODate getBirthDt() {
		return birthDt;
	}

	/**
	 * Province where a person was born.
	 */
	private Max35Text prvcOfBirth;
	
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}
	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}

	/**
	 * City where a person was born.
	 */
	private Max35Text cityOfBirth;

	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	/**
	 * Country where a person was born.
	 */
	private CountryCode ctryOfBirth;

	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}

	/**
	 * Sets the three values that have no setter. The province stays null until setPrvcOfBirth is
	 * called.
	 */
	public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName)
	        throws SAXException {
		if(parser.isParentUri(uri)) {
			if("BirthDt".equals(local)&&parser.allowChild(0)) return birthDt = new ISODate();
			if("PrvcOfBirth".equals(local)&&parser.allowChild(1)) return prvcOfBirth = new Max35Text();
			// CityOfBirth passes two indexes, 0 and 2, to allowChild, while the other children
			// pass one. 2 is its write position, between the province and the country.
			if("CityOfBirth".equals(local)&&parser.allowChild(0,2)) return cityOfBirth = new Max35Text();
			if("CtryOfBirth".equals(local)&&parser.allowChild(3)) return ctryOfBirth = new CountryCode();
		}
		return null;
	}

	/**
	 * Index 3 is the one CtryOfBirth registers in createChild, so an element closed without a
	 * country fails this check even when the date and city were read.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// ensure that last mandatory element is present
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
