/*
 * Models a birth date and place: a date, an optional province, a city and a country. The
 * constructor sets every part except the province, which has its own setter. During parsing,
 * createChild matches each child by local name and sequence position, keeps the new instance in
 * its field and hands it back to be filled. endElement checks the mandatory children, and
 * printValue writes all four in position order.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * BaseElement class
 *
 * "DateAndPlaceOfBirth" 
 * valued by "" 
 * with 		3..4  elements
 */
public class DateAndPlaceOfBirth extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ISODate birthDt;
	public ISODate getBirthDt() {
		return birthDt;
	}
	
	/**
	 * Optional (0..1). It stays null unless set through setPrvcOfBirth or parsed.
	 */
	private Max35Text prvcOfBirth;
	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}
	/**
	 * @param prvcOfBirth	0..1
	 */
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
	
	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param birthDt
	 * @param cityOfBirth
	 * @param ctryOfBirth
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth,
			CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public DateAndPlaceOfBirth() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// Stays null when the namespace, name or position does not match, and then no field is
		// touched.
		BaseElement child = null;
		if (parser.isParentUri(uri)) {
			if("BirthDt".equals(localName) && parser.allowChild(0)) {
				child = new ISODate();
				this.birthDt = (ISODate) child;
			} else if("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				child = new Max35Text();
				this.prvcOfBirth = (Max35Text) child;
			} else if("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				child = new Max35Text();
				this.cityOfBirth = (Max35Text) child;
			} else if("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				child = new CountryCode();
				this.ctryOfBirth = (CountryCode) child;
			}
		}
		return child;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 3, the CtryOfBirth position, which is the last of the four children.
		parser.checkLastMandatory(3);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter printer) {
		printer.printElement(null, "BirthDt", birthDt);
		printer.printElement(null, "PrvcOfBirth", prvcOfBirth);
		printer.printElement(null, "CityOfBirth", cityOfBirth);
		printer.printElement(null, "CtryOfBirth", ctryOfBirth);
	}
}
