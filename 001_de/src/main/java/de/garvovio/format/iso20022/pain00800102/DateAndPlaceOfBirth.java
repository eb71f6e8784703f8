/*
 * Holds a birth date and place. The constructor takes the three required parts, and only the
 * province has a setter. Parsing creates each child by element name at positions 0 to 3, the order
 * printValue writes them. endElement then requires that position 3, the country, was reached.
 */
package de.garvovio.format.iso20022.pain00800102;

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

	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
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
		if(parser.isParentUri(uri)) {
			if("BirthDt".equals(localName) && parser.allowChild(0)) {
				return birthDt = new ISODate();
			} else if("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				return prvcOfBirth = new Max35Text();
			} else if("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				return cityOfBirth = new Max35Text();
			} else if("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				return ctryOfBirth = new CountryCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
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
