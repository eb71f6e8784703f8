/*
 * Records a birth date together with province, city and country of birth. Date, city and country
 * come from the constructor, and the province comes from setPrvcOfBirth or parsing. Children are
 * parsed at positions 0 to 3 and written in that order.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ISODate birthDt;
	private Max35Text prvcOfBirth;
	private Max35Text cityOfBirth;
	private CountryCode ctryOfBirth;

	public ISODate getBirthDt()
	{
		return birthDt;
	}

	public Max35Text getPrvcOfBirth()
	{
		return prvcOfBirth;
	}

	public void setPrvcOfBirth(Max35Text prvcOfBirth)
	{
		this.prvcOfBirth = prvcOfBirth;
	}

	public Max35Text getCityOfBirth()
	{
		return cityOfBirth;
	}

	public CountryCode getCtryOfBirth()
	{
		return ctryOfBirth;
	}

	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth,
			CountryCode ctryOfBirth)
	{
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// BirthDt is position 0, PrvcOfBirth 1 and CtryOfBirth 3, each checked with the
			// single-argument allowChild. CityOfBirth passes 0 and 2.
			if ("BirthDt".equals(localName) && parser.allowChild(0))
			{
				return birthDt = new ISODate();
			}
			if ("PrvcOfBirth".equals(localName) && parser.allowChild(1))
			{
				return prvcOfBirth = new Max35Text();
			}
			// The 0 given with CityOfBirth's position 2 mirrors ContractDocument1's Vrsn check.
			if ("CityOfBirth".equals(localName) && parser.allowChild(0, 2))
			{
				return cityOfBirth = new Max35Text();
			}
			if ("CtryOfBirth".equals(localName) && parser.allowChild(3))
			{
				return ctryOfBirth = new CountryCode();
			}
		}
		// Null for names or URIs this type does not handle.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Passes 3, CtryOfBirth's position, which is the last child.
		parser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Order matches positions 0 to 3, so the province goes between the date and the city.
		writer.writeNamespacedElement(null, "BirthDt", birthDt);
		writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}
}
