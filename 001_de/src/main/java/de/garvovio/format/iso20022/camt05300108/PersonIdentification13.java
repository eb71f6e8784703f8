/*
 * Element with a single DtAndPlcOfBirth child and a repeatable Othr child. While parsing,
 * createChild builds each child, and printValue later writes both back in that order. Each Othr
 * start tag appends a fresh GenericPersonIdentification1, so entries keep the order of the
 * document.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PersonIdentification13 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	public PersonIdentification13() {}

	private DateAndPlaceOfBirth1 dtAndPlcOfBirth;
	private List<GenericPersonIdentification1> othrs = new ArrayList<GenericPersonIdentification1>(0);

	/**
	 * Hands the new child back to the parser. It returns null when the namespace URI is not the
	 * parent's or the local name is unknown. A second DtAndPlcOfBirth replaces the stored one
	 * instead of accumulating.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("DtAndPlcOfBirth".equals(localName) && parser.allowChild(0))
				return dtAndPlcOfBirth = new DateAndPlaceOfBirth1();
			if ("Othr".equals(localName) && parser.allowOrIsChild(-1, 1))
			{
				GenericPersonIdentification1 item;
				othrs.add(item = new GenericPersonIdentification1());
				return item;
			}
		}
		return null;
	}

	protected void printValue(XmlWriter xmlWriter)
	{
		xmlWriter.writeNamespacedElement(null, "DtAndPlcOfBirth", dtAndPlcOfBirth);
		xmlWriter.writeElements(null, "Othr", othrs);
	}

	public DateAndPlaceOfBirth1 getDtAndPlcOfBirth()
	{
		return dtAndPlcOfBirth;
	}

	public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 dtAndPlcOfBirth)
	{
		this.dtAndPlcOfBirth = dtAndPlcOfBirth;
	}

	/**
	 * Returns the live list with no setter, so callers add Othr entries by changing this list.
	 */
	public List<GenericPersonIdentification1> getOthrs()
	{
		return othrs;
	}

}
