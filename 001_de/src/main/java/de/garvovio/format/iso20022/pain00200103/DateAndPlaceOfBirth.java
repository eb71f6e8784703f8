/*
 * Holds a birth date, an optional province, a city and a country. They are read from the BirthDt,
 * PrvcOfBirth, CityOfBirth and CtryOfBirth children and written back in that order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ISODate birthDt; // 1..1
	private Max35Text prvcOfBirth; // 0..1
	private Max35Text cityOfBirth; // 1..1
	private CountryCode ctryOfBirth; // 1..1

	// Getter
	public ISODate getBirthDt() {
		return birthDt;
	}

	// Getter
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}

	// Setter
	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}

	// Getter
	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	// Getter
	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}

	//
	// Constructor
	//

	/**
	 * Constructor for mandatory fields
	 * 
	 * @param birthDt
	 * @param cityOfBirth
	 * @param ctryOfBirth
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth,
			CountryCode ctryOfBirth) {
		// The province is not taken here; it stays null unless setPrvcOfBirth is called.
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	/*
	 * Default Constructor for reader
	 */
	public DateAndPlaceOfBirth() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceURI,
			String localName, String qName) throws SAXException {
		if (ep.isParentUri(namespaceURI)) {
			if ("BirthDt".equals(localName) && ep.allowChild(0)) {
				birthDt = new ISODate();
				return birthDt;
			} else if ("PrvcOfBirth".equals(localName) && ep.allowChild(1)) {
				prvcOfBirth = new Max35Text();
				return prvcOfBirth;
			} else if ("CityOfBirth".equals(localName) && ep.allowChild(0, 2)) {
				cityOfBirth = new Max35Text();
				return cityOfBirth;
			} else if ("CtryOfBirth".equals(localName) && ep.allowChild(3)) {
				ctryOfBirth = new CountryCode();
				return ctryOfBirth;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// 3 is the position of CtryOfBirth, the last field marked 1..1.
		ep.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// NS_URI = null -> namespace of parent
		out.writeNamespacedElement(null, "BirthDt", birthDt);
		out.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		out.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		out.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}

}
