/*
 * Wraps a single Othr child holding a restricted person identification. createChild builds it when
 * an Othr element in the parent namespace is allowed, endElement checks at index 0, and printValue
 * writes it back out.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA2
	extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private RestrictedPersonIdentificationSEPA othr;

	public RestrictedPersonIdentificationSEPA getOthr()
	{
		return othr;
	}

	/**
	 * For building the element in code, supplying the one child that endElement checks at index 0.
	 */
	public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr)
	{
		this.othr = othr;
	}

	public PersonIdentificationSEPA2()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
		throws SAXException
	{
		// Any other name or namespace returns null and leaves othr unchanged.
		if (p.isParentUri(ns))
		{
			if ("Othr".equals(lName))
			{
				if (p.allowChild(0))
				{
					return othr = new RestrictedPersonIdentificationSEPA();
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p)
		throws SAXException
	{
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter p)
	{
		p.printElement(null, "Othr", othr);
	}
}
