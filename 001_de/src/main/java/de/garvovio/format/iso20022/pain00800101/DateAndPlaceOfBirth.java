/*
 * Holds a birth date and place as an XML element. During parsing, createChild handles each child
 * tag in this element's namespace: it creates the matching value object, stores it in its field
 * and returns it. endElement then runs the parser's closing check, and printValue writes the four
 * fields back out in the order BirthDt, PrvcOfBirth, CityOfBirth, CtryOfBirth. That order is also
 * the one the index numbers passed to the parser follow. Only the province has a setter; the other
 * three fields come from the constructor or from parsing.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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
	 * The province is left null here and can be filled later through setPrvcOfBirth.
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
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		
		// Tags from another namespace, unknown names, and names the parser refuses all fall
		// through to null. The last number in each allowChild call is the child's position in
		// print order (BirthDt 0 to CtryOfBirth 3).
		if (parser.isParentUri(uri)) {
			if ("BirthDt".equals(localName) && parser.allowChild(0)) return birthDt = new ISODate(); 
			if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) return prvcOfBirth = new Max35Text(); 
			if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2)) return cityOfBirth = new Max35Text(); 
			if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) return ctryOfBirth = new CountryCode(); 

		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 3 is CtryOfBirth, the last of the four children in print order.
		parser.checkLastMandatory(3);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The writes follow the same order as the indexes used in createChild.
		writer.writeNamespacedElement(null, "BirthDt", birthDt);
		writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}

}
