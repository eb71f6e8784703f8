/*
 * Maps a birth date and place element: date, optional province, city and country, in that order.
 * Parsing fills one field for each recognised tag, and printValue writes the four back in that
 * same order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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

	public void setPrvcOfBirth(Max35Text value) 
	{
		this.prvcOfBirth = value;
	}

	public Max35Text getCityOfBirth() 
	{
		return cityOfBirth;
	}

	public CountryCode getCtryOfBirth() 
	{
		return ctryOfBirth;
	}

	/**
	 * Takes the three children that have no setter; the province is left optional.
	 */
	public DateAndPlaceOfBirth(ISODate birthDt, Max35Text cityOfBirth, CountryCode ctryOfBirth) 
	{
		this.birthDt = birthDt;
		this.cityOfBirth = cityOfBirth;
		this.ctryOfBirth = ctryOfBirth;
	}

	public DateAndPlaceOfBirth() 
	{
	}

	@Override
	protected BaseElement createChild(ElementParser state, String uri, String localName, String name) throws SAXException
	{
		if (state.isParentUri(uri)) 
		{
			if ("BirthDt".equals(localName) && state.allowChild(0)) 
			{
				birthDt = new ISODate();
				return birthDt;
			}
			if ("PrvcOfBirth".equals(localName) && state.allowChild(1)) 
			{
				prvcOfBirth = new Max35Text();
				return prvcOfBirth;
			}
			// CityOfBirth follows the optional PrvcOfBirth, so it passes 0, the position of
			// BirthDt, together with its own position 2.
			if ("CityOfBirth".equals(localName) && state.allowChild(0, 2)) 
			{
				cityOfBirth = new Max35Text();
				return cityOfBirth;
			}
			// A single argument suffices because the child just before, CityOfBirth, is required.
			if ("CtryOfBirth".equals(localName) && state.allowChild(3)) 
			{
				ctryOfBirth = new CountryCode();
				return ctryOfBirth;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser state) throws SAXException 
	{
		// 3 is the position of CtryOfBirth, the last child the constructor requires.
		state.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter printer) 
	{
		printer.writeNamespacedElement(null, "BirthDt", birthDt);
		printer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		printer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		printer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}
}
