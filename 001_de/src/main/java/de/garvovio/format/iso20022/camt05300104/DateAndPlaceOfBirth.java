/*
 * Models a date and place of birth with four children kept in separate fields: BirthDt, a
 * PrvcOfBirth that only the setter or the parser fills, CityOfBirth and CtryOfBirth. Parsing fills
 * each field as its element arrives, and printValue writes them back in that same fixed order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ISODate birthDt;
	public ISODate getBirthDt() { return birthDt; }
	private Max35Text prvcOfBirth;
	public Max35Text getPrvcOfBirth() { return prvcOfBirth; }
	public void setPrvcOfBirth(Max35Text value) { prvcOfBirth = value; }
	private Max35Text cityOfBirth;
	public Max35Text getCityOfBirth() { return cityOfBirth; }
	private CountryCode ctryOfBirth;
	public CountryCode getCtryOfBirth() { return ctryOfBirth; }
	public DateAndPlaceOfBirth(
			ISODate birthDt,
			Max35Text cityOfBirth,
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
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		// The indexes passed to allowChild follow the write order in printValue: BirthDt 0,
		// PrvcOfBirth 1, CityOfBirth 2, CtryOfBirth 3. CityOfBirth also passes 0, the index of
		// BirthDt, because PrvcOfBirth between them is not a constructor argument.
		if (parser.isParentUri(uri)) {
			if ("BirthDt".equals(localName))
				if (parser.allowChild(0))
					return birthDt = new ISODate();
			if ("PrvcOfBirth".equals(localName))
				if (parser.allowChild(1))
					return prvcOfBirth = new Max35Text();
			if ("CityOfBirth".equals(localName))
				if (parser.allowChild(0, 2))
					return cityOfBirth = new Max35Text();
			if ("CtryOfBirth".equals(localName))
				if (parser.allowChild(3))
					return ctryOfBirth = new CountryCode();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is the index of CtryOfBirth, the last of the three children the full constructor
		// requires.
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
