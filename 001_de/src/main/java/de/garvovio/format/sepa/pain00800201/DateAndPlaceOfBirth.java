/*
 * An XML element for a birth date and place, with up to four children: date, province, city and
 * country. While parsing, createChild maps each child name to a new value object, stores it in its
 * field and hands it back to the parser to fill, and endElement then has the parser check the
 * mandatory children. printValue writes the four children in the fixed order BirthDt, PrvcOfBirth,
 * CityOfBirth, CtryOfBirth.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {

	private static final long serialVersionUID = 1L;
	private ISODate birthDt;
	private Max35Text prvcOfBirth;
	private Max35Text cityOfBirth;
	private CountryCode ctryOfBirth;
	
	public ISODate getBirthDt() {
		return birthDt;
	}
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}
	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}
	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}
	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}
	/**
	 * Sets the three children that have no setter. The province stays null unless setPrvcOfBirth
	 * is called.
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth,
			CountryCode ctryOfBirth) {
		super();
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}
	public DateAndPlaceOfBirth() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only children in the parent's namespace are matched. Each name is paired with the
		// positions passed to allowChild, so the parser can accept or refuse it at its place, and
		// any other name, namespace or refused position yields null.
		if (parser.isParentUri(uri)) {
			if ("BirthDt".equals(localName) && parser.allowChild(0)) return this.birthDt = new ISODate();
			if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) return this.prvcOfBirth = new Max35Text();
			if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) return this.cityOfBirth = new Max35Text();
			if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) return this.ctryOfBirth = new CountryCode();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Unlike the children, this check runs without calling the base endElement.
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
