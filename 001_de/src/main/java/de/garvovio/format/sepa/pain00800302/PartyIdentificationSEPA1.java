/*
 * Holds a party's Nm (Max70Text) and Id (PartySEPAChoice). Both are set through setters or by
 * parsing, and written in the order Nm, then Id.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA1 extends BaseElement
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

	private PartySEPAChoice id;
	public PartySEPAChoice getId()
	{
		return id;
	}
	public void setId(PartySEPAChoice id)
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
			
			// Id is gated by the two-argument allowChild(-1, 1), unlike Nm's allowChild(0).
			if ("Id".equals(localname) && parser.allowChild(-1, 1))
			{
				return id = new PartySEPAChoice();
			}
		}
		
		return null;
	}

	/**
	 * This class has no endElement override, so, unlike its siblings here, no checkLastMandatory
	 * call runs when it closes.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "Id", id);
	}
}
