/*
 * Holds a birth date and place, read from XML child by child and written back in a fixed order:
 * BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth. createChild assigns each recognised child to its
 * field as the parser reaches it, and endElement then asks the parser to check the mandatory
 * children up to index 3. The constructor takes the date, city and country, while the province can
 * only be given through its setter.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {

	private static final long serialVersionUID = 1L;

	// instance part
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

	public DateAndPlaceOfBirth(final ISODate birthDt,
			final Max35Text cityOfBirth, final CountryCode ctryOfBirth) {
		super();
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("BirthDt".equals(localName) && parser.allowChild(0)) {
				return birthDt = new ISODate();
			}

			if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {
				return prvcOfBirth = new Max35Text();
			}

			// City passes two indexes, 0 and 2, where its neighbours pass one; the 2 matches its
			// place in the print order.
			if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) {
				return cityOfBirth = new Max35Text();
			}

			if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {
				return ctryOfBirth = new CountryCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// 3 is the index of CtryOfBirth, the last of the children the constructor requires.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(final XmlWriter p) {
		p.writeNamespacedElement(null, "BirthDt", birthDt);
		p.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		p.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		p.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}
}
