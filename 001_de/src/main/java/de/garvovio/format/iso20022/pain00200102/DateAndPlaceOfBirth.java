/*
 * Parses and writes a birth record of date, optional province, city and country. createChild
 * creates a typed child for each known name, stores it in the matching field and passes the slot
 * index to allowChild. endElement passes 3, the country slot, to checkLastMandatory. printValue
 * writes the four fields in slot order.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DateAndPlaceOfBirth extends NamespacedElement
{
	private static final long serialVersionUID = 1L;

	@Override
	public String name()
	{
		return "DateAndPlaceOfBirth";
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer)
	{
	}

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

	/**
	 * Takes the three fields that have no setter; the province is left for setPrvcOfBirth.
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
	protected BaseElement createChild(ElementParser parentParser, String namespace, String localName, String qualifiedName) throws SAXException
	{
		if (parentParser.isParentUri(namespace))
		{
			if ("BirthDt".equals(localName) && (parentParser.allowChild(0)))
			{
				return (birthDt = new ISODate());
			}
			if ("PrvcOfBirth".equals(localName) && (parentParser.allowChild(1)))
			{
				return (prvcOfBirth = new Max35Text());
			}
			// CityOfBirth is the only child that passes two indexes, 0 and 2, rather than its own
			// slot alone.
			if ("CityOfBirth".equals(localName) && (parentParser.allowChild(0, 2)))
			{
				return (cityOfBirth = new Max35Text());
			}
			if ("CtryOfBirth".equals(localName) && (parentParser.allowChild(3)))
			{
				return (ctryOfBirth = new CountryCode());
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parentParser) throws SAXException
	{
		parentParser.checkLastMandatory(3);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Write order matches the slot order used while parsing: date, province, city, country.
		writer.writeNamespacedElement(null, "BirthDt", birthDt);
		writer.writeNamespacedElement(null, "PrvcOfBirth", prvcOfBirth);
		writer.writeNamespacedElement(null, "CityOfBirth", cityOfBirth);
		writer.writeNamespacedElement(null, "CtryOfBirth", ctryOfBirth);
	}
}
