package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
 * Class for a sequence of elements.
 * Min number of elements: 3
 * Max number of elements: 4
 */
public class DateAndPlaceOfBirth1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/*
	 * Class for the composite element with name 'BirthDt'.
	 */
	private ISODate birthDt;

	public ISODate getBirthDt() {
		return birthDt;
	}

	/*
	 * Class for the composite element with name 'PrvcOfBirth'.
	 */
	private Max35Text prvcOfBirth;

	public Max35Text getPrvcOfBirth() {
		return prvcOfBirth;
	}

	/**
	 * Only the optional PrvcOfBirth has a setter. The three mandatory elements are given through
	 * the constructor or set by parsing.
	 */
	public void setPrvcOfBirth(Max35Text value) {
		this.prvcOfBirth = value;
	}

	/*
	 * Class for the composite element with name 'CityOfBirth'.
	 */
	private Max35Text cityOfBirth;

	public Max35Text getCityOfBirth() {
		return cityOfBirth;
	}

	/*
	 * Class for the composite element with name 'CtryOfBirth'.
	 */
	private CountryCode ctryOfBirth;

	public CountryCode getCtryOfBirth() {
		return ctryOfBirth;
	}

	/*
	 * Constructor with values of the non-optional data elements.
	 */
	public DateAndPlaceOfBirth1(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) {
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	/*
	 * Empty constructor
	 */
	public DateAndPlaceOfBirth1() {
	}

	/**
	 * Positions follow the printed order: BirthDt 0, PrvcOfBirth 1, CityOfBirth 2, CtryOfBirth 3.
	 * CityOfBirth also passes 0, the mandatory BirthDt, because the only element between them is
	 * optional.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String tagName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("BirthDt".equals(localName) && parser.allowChild(0)) {return this.birthDt = new ISODate();}
			if ("PrvcOfBirth".equals(localName) && parser.allowChild(1)) {return this.prvcOfBirth = new Max35Text();}
			if ("CityOfBirth".equals(localName) && parser.allowChild(0,2)) {return this.cityOfBirth = new Max35Text();}
			if ("CtryOfBirth".equals(localName) && parser.allowChild(3)) {return this.ctryOfBirth = new CountryCode();}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 3 is the position of CtryOfBirth, the last mandatory element.
		parser.checkLastMandatory(3);
	}

	/**
	 * The order of these writes is the sequence order, so reordering them changes the output.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		{writer.writeNamespacedElement(null,"BirthDt",this.birthDt);}
		{writer.writeNamespacedElement(null,"PrvcOfBirth",this.prvcOfBirth);}
		{writer.writeNamespacedElement(null,"CityOfBirth",this.cityOfBirth);}
		{writer.writeNamespacedElement(null,"CtryOfBirth",this.ctryOfBirth);}
	}

}
