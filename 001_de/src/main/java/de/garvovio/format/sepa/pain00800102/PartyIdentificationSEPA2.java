/*
 * Reads and writes an element with Nm (Max70Text), PstlAdr (PostalAddressSEPA) and Id
 * (PartySEPAChoice) children. Nm comes only from the constructor or from parsing, since it has no
 * setter, while PstlAdr and Id also have setters. printValue writes the three in the fixed order
 * Nm, PstlAdr, Id.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * PartyIdentificationSEPA2
 */
public class PartyIdentificationSEPA2 extends BaseElement
{
	private static final long						serialVersionUID	= 1L;
	private Max70Text nm;
	private PostalAddressSEPA pstlAdr;
	private PartySEPAChoice id;

	public Max70Text getNm()
	{
		return nm;
	}

	public PostalAddressSEPA getPstlAdr()
	{
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddressSEPA pstlAdr)
	{
		this.pstlAdr = pstlAdr;
	}

	public PartySEPAChoice getId()
	{
		return id;
	}

	public void setId(PartySEPAChoice id)
	{
		this.id = id;
	}

	public PartyIdentificationSEPA2(Max70Text nm)
	{
		this.nm = nm;
	}

	public PartyIdentificationSEPA2()
	{
	}

	/**
	 * Each child gets its own allowChild arguments: 0 for Nm, 1 for PstlAdr, and 0 and 2 for Id. A
	 * repeated name replaces the earlier field value with a new object.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Nm".equals(lName) && parser.allowChild(0))
			{
				nm = new Max70Text();
				return nm;
			}
			if ("PstlAdr".equals(lName) && parser.allowChild(1))
			{
				pstlAdr = new PostalAddressSEPA();
				return pstlAdr;
			}
			if ("Id".equals(lName) && parser.allowChild(0,2))
			{
				id = new PartySEPAChoice();
				return id;
			}
		}
		return null;
	}

	/**
	 * After the element's children are read, checkLastMandatory(0) is called on the parser.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
	}
}
