/*
 * Holds Nm (Max70Text) and Id (PartySEPA2), both settable. It has the same shape as
 * PartyIdentificationSEPA1 but with a PartySEPA2 identifier.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA4 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max70Text nm;
	public Max70Text getNm()
	{
		return nm;
	}
	public void setNm(Max70Text nm)
	{
		this.nm = nm;
	}

	private PartySEPA2 id;
	public PartySEPA2 getId()
	{
		return id;
	}
	public void setId(PartySEPA2 id)
	{
		this.id = id;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localname, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Nm".equals(localname) && parser.allowChild(0))
			{
				return nm = new Max70Text();
			}
			
			// Id uses allowChild(-1, 1) while Nm uses allowChild(0).
			if ("Id".equals(localname) && parser.allowChild(-1, 1))
			{
				return id = new PartySEPA2();
			}
		}
		
		return null;
	}
	
	/**
	 * There is no endElement override, so closing this element triggers no checkLastMandatory
	 * call. Output order is Nm, then Id.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Id", id);
	}
}
