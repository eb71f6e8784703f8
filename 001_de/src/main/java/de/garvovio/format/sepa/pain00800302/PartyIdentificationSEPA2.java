/*
 * Holds a party with Nm, PstlAdr and Id. Nm comes only from the constructor or parsing, since it
 * has no setter. PstlAdr and Id also have setters. Parsing fills each field as its element
 * arrives, and printValue writes them back in the fixed order Nm, PstlAdr, Id.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max70Text nm;
	public Max70Text getNm()
	{
		return nm;
	}

	private PostalAddressSEPA pstlAdr;
	public PostalAddressSEPA getPstlAdr()
	{
		return pstlAdr;
	}
	public void setPstlAdr(PostalAddressSEPA pstlAdr)
	{
		this.pstlAdr = pstlAdr;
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

	public PartyIdentificationSEPA2(Max70Text nm)
	{
		this.nm = nm;
	}

	public PartyIdentificationSEPA2()
	{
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
			
			// Each child passes a different argument to allowChild: 0 for Nm, 1 for PstlAdr, and
			// the pair 0, 2 for Id. The parser decides what these permit.
			if ("PstlAdr".equals(localname) && parser.allowChild(1))
			{
				return pstlAdr = new PostalAddressSEPA();
			}
			
			if ("Id".equals(localname) && parser.allowChild(0, 2))
			{
				return id = new PartySEPAChoice();
			}
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// When the element closes, checkLastMandatory is asked about index 0.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// The write order matches the order the children are tested in createChild.
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
		writer.writeNamespacedElement(null, "Id", id);
	}
}
