/*
 * Holds an optional birth-detail element and any number of Othr entries, filled during parsing by
 * createChild and written back by printValue in that same order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification5 extends BaseElement
{
	private static final long serialVersionUID=1L;
	private DateAndPlaceOfBirth dtAndPlcOfBirth;
	/**
	 * Starts empty and grows by one entry for each Othr tag parsed. getOthrs returns this list
	 * itself, so callers add entries through it.
	 */
	private List<GenericPersonIdentification1> othrs=new ArrayList<GenericPersonIdentification1>(0);

	public DateAndPlaceOfBirth getDtAndPlcOfBirth()
	{
		return dtAndPlcOfBirth;
	}
	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth dtAndPlcOfBirth)
	{
		this.dtAndPlcOfBirth=dtAndPlcOfBirth;
	}

	public List<GenericPersonIdentification1> getOthrs()
	{
		return othrs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if(parser.isParentUri(uri))
		{
			if("DtAndPlcOfBirth".equals(localName)&&parser.allowChild(0))
				return dtAndPlcOfBirth=new DateAndPlaceOfBirth();
			// Othr uses allowOrIsChild, so each Othr tag accepted at index 1 appends a new object
			// to the list instead of overwriting a single field.
			if("Othr".equals(localName)&&parser.allowOrIsChild(-1,1))
			{
				GenericPersonIdentification1 identification=new GenericPersonIdentification1();
				othrs.add(identification);
				return identification;
			}
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null,"DtAndPlcOfBirth",dtAndPlcOfBirth);
		writer.writeElements(null,"Othr",othrs);
	}
}
