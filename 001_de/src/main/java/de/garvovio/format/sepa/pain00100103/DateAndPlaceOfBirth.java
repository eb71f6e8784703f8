/*
 * Holds a birth date and place: BirthDt, an optional PrvcOfBirth, CityOfBirth and CtryOfBirth. The
 * constructor takes the three values that have no setter, and the province is set separately.
 * createChild fills each field when its local name arrives in the parent namespace and the parser
 * accepts the given slot. endElement checks through slot 3, and printValue writes the four
 * children in slot order.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private ISODate birthDt;

    public ISODate getBirthDt() {
        return birthDt;
    }

	/**
	 * The only field with a setter, and the only one the constructor leaves out.
	 */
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

	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth,
			CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
			String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(namespaceURI)) {
			if ("BirthDt".equals(localName)) {
				if (parser.allowChild(0)) {
					child = birthDt = new ISODate();
				}
			} else if ("PrvcOfBirth".equals(localName)) {
				if (parser.allowChild(1)) {
					child = prvcOfBirth = new Max35Text();
				}
			} else if ("CityOfBirth".equals(localName)) {
				// Unlike its neighbours, CityOfBirth passes two numbers to allowChild, 0 and its
				// own slot 2.
				if (parser.allowChild(0, 2)) {
					child = cityOfBirth = new Max35Text();
				}
			} else if ("CtryOfBirth".equals(localName)) {
				if (parser.allowChild(3)) {
					child = ctryOfBirth = new CountryCode();
				}
			}
		}
		
		return child;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Slot 3 is CtryOfBirth, the last child that printValue writes.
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
