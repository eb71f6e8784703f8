/*
 * Holds a postal address as an optional country code plus a repeatable list of address lines, read
 * from and written to XML in that order.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PostalAddressSEPA
	extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private CountryCode ctry;

	public CountryCode getCtry()
	{
		return ctry;
	}

	public void setCtry(CountryCode ctry)
	{
		this.ctry = ctry;
	}

	/**
	 * Live list returned by getAdrLines; each parsed AdrLine appends one entry, so two AdrLine
	 * elements give a list of size two.
	 */
	private List<Max70Text> adrLines = new ArrayList<Max70Text>(0);

	public List<Max70Text> getAdrLines()
	{
		return adrLines;
	}

	@Override
	protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
		throws SAXException
	{
		if (p.isParentUri(ns))
		{
			if ("Ctry".equals(lName))
			{
				if (p.allowChild(0))
				{
					return ctry = new CountryCode();
				}
			}
			else if ("AdrLine".equals(lName))
			{
				// Uses allowOrIsChild, as the other list-backed children in this package do, and
				// appends instead of assigning, so each AdrLine adds an entry.
				if (p.allowOrIsChild(-1, 1))
				{
					Max70Text value = new Max70Text();
					adrLines.add(value);
					return value;
				}
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter p)
	{
		p.printElement(null, "Ctry", ctry);
		p.printElements(null, "AdrLine", adrLines);
	}
}
