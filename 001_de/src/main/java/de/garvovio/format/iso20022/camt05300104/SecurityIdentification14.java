/*
 * Holds the ways a security is identified: an ISIN, any number of other identifications and a
 * description. createChild maps each recognised child name in the parent's namespace to a new
 * object, storing it in a field or appending it to the list. printValue writes them back as ISIN,
 * then each OthrId, then Desc.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class SecurityIdentification14 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private ISINIdentifier iSIN;
	public ISINIdentifier getISIN()
	{
		return iSIN;
	}
	public void setISIN(ISINIdentifier value)
	{
		this.iSIN = value;
	}

	/**
	 * Starts empty, and each OthrId read during parsing appends one instance. The getter hands out
	 * this same list, so changes made through it show up in printValue's output.
	 */
	private List<OtherIdentification1> othrIds = new ArrayList<OtherIdentification1>(0);
	public List<OtherIdentification1> getOthrIds()
	{
		return this.othrIds;
	}

	private Max140Text desc;
	public Max140Text getDesc()
	{
		return desc;
	}
	public void setDesc(Max140Text value)
	{
		this.desc = value;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String name) throws SAXException
	{
		if(parser.isParentUri(namespaceURI))
		{
			if("ISIN".equals(localName) && parser.allowChild(0))
			{
				iSIN = new ISINIdentifier();
				return iSIN;
			}
			if("OthrId".equals(localName) && parser.allowOrIsChild(-1, 1))
			{
				OtherIdentification1 instance = new OtherIdentification1();
				othrIds.add(instance);
				return instance;
			}
			if("Desc".equals(localName) && parser.allowChild(-1, 2))
			{
				desc = new Max140Text();
				return desc;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "ISIN", iSIN);
		writer.writeElements(null, "OthrId", this.othrIds);
		writer.writeNamespacedElement(null, "Desc", desc);
	}

}
