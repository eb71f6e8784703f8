/*
 * Holds a birth date, an optional province, a city and a country, parsed from XML children and
 * written back in that order. Only the province has a setter; the date, city and country are fixed
 * by the three-argument constructor or by parsing.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private ISODate birthDt;
	/*
	 * BirthDt
	 */
	public ISODate getBirthDt() {
		return birthDt;
	}
	
	private Max35Text prvcOfBirth;
	/*
	 * PrvcOfBirth
	 */
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}
	public void setPrvcOfBirth(Max35Text value) {
		prvcOfBirth = value;
	}

	private Max35Text cityOfBirth;
	/*
	 * CityOfBirth
	 */
	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	private CountryCode ctryOfBirth;
	/*
	 * CtryOfBirth
	 */
	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}

	public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}
	
	public DateAndPlaceOfBirth1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Indexes passed are BirthDt 0, PrvcOfBirth 1, CityOfBirth 0 and 2, and CtryOfBirth 3.
			// Each accepted tag gets a fresh object that replaces any earlier one.
			if("BirthDt".equals(localName) && parser.allowChild(0)) {
				return birthDt = new ISODate();
			} else if("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				return prvcOfBirth = new Max35Text();
			} else if("CityOfBirth".equals(localName) && parser.allowChild(0,2)) {
				return cityOfBirth = new Max35Text();
			} else if("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				// Because CtryOfBirth becomes a CountryCode, its text must satisfy the
				// two-uppercase-letter pattern when that child ends.
				return ctryOfBirth = new CountryCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 3, the country's slot, goes to the parser's mandatory check once the element
		// closes.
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
