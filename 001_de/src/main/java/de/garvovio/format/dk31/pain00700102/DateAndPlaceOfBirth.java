package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Date and place of birth of a person.
 */
public class DateAndPlaceOfBirth extends BaseElement {
	/**
	 * BirthDt, CityOfBirth and CtryOfBirth are required, as the constructor shows. Only
	 * PrvcOfBirth is optional, and only it has a setter.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Date on which the person is born.<p>
	 * {@link #getBirthDt()}
	 */
	private ISODate birthDt;
	/**
	 * Province where the person is born.<p>
	 * {@link #getPrvcOfBirth()}
	 */
	private Max35Text prvcOfBirth;
	/**
	 * City where the person is born.<p>
	 * {@link #getCityOfBirth()}
	 */
	private Max35Text cityOfBirth;
	/**
	 * Country where the person is born.<p>
	 * {@link #getCtryOfBirth()}
	 */
	private CountryCode ctryOfBirth;

	/**
	 * Date on which the person is born.
	 */
	public ISODate getBirthDt() {
		return birthDt;
	}

	/**
	 * Province where the person is born.
	 */
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}

	public void setPrvcOfBirth(Max35Text prvcOfBirth) {
		this.prvcOfBirth = prvcOfBirth;
	}

	/**
	 * City where the person is born.
	 */
	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	/**
	 * Country where the person is born.
	 */
	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}

	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("BirthDt".equals(localName)) {
				if (parser.allowChild(0)) {
					birthDt = new ISODate();
					return birthDt;
				} 
			} else if ("PrvcOfBirth".equals(localName)) {
				if (parser.allowChild(1)) {
					prvcOfBirth = new Max35Text();
					return prvcOfBirth;
				} 
			} else if ("CityOfBirth".equals(localName)) {
				// CityOfBirth takes position 2, after the optional PrvcOfBirth. Its check also
				// names index 0, the BirthDt slot.
				if (parser.allowChild(0, 2)) {
					cityOfBirth = new Max35Text();
					return cityOfBirth;
				}
			} else if ("CtryOfBirth".equals(localName)) {
				if (parser.allowChild(3)) {
					ctryOfBirth = new CountryCode();
					return ctryOfBirth;
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 3 is CtryOfBirth, the last required child.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Output order follows parse indexes 0 to 3, so keep both in step when adding a field.
		writer.writeNamespacedElement(null, "BirthDt", birthDt);
		writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}
}
