package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Birth details. Date, city and country come only from the constructor or from parsing, while the
 * province is optional with a setter.
 */
public class DateAndPlaceOfBirth extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Date on which the person was born.
	 */
	private ISODate birthDt;

	/**
	 * Province where the person was born.
	 */
	private Max35Text prvcOfBirth;

	/**
	 * City where the person was born.
	 */
	private Max35Text cityOfBirth;

	/**
	 * Country where a person was born.
	 */
	private CountryCode ctryOfBirth;

	/**
	 * Date on which the person was born.
	 */
	public ISODate getBirthDt() {
		return birthDt;
	}

	/**
	 * Province where the person was born.
	 */
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}

	/**
	 * Province where the person was born.
	 */
	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}

	/**
	 * City where the person was born.
	 */
	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	/**
	 * Country where a person was born.
	 */
	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}
	
	/**
	 * Constructor that sets the elements {@link #birthDt}, {@link #cityOfBirth} and {@link #ctryOfBirth}.
	 * @param birthDt "Date on which the person was born." 
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Indices 0 to 3 follow printValue's order BirthDt, PrvcOfBirth, CityOfBirth,
			// CtryOfBirth. Other names or namespaces return null.
			if("BirthDt".equals(localName) && parser.allowChild(0)) {
				return birthDt = new ISODate();
			}
			if("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				return prvcOfBirth = new Max35Text();
			}
			if("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				return cityOfBirth = new Max35Text();
			}
			if("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				return ctryOfBirth = new CountryCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 3 is CtryOfBirth, the last of the three elements the constructor sets.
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
