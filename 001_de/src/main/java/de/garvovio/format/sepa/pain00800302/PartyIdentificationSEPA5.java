/*
 * Holds a party name and optional postal data. Nm has no setter, so it comes from the constructor
 * or parsing. PstlAdr can also be set afterwards. Both are written back in the order Nm, PstlAdr.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA5 extends BaseElement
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

	public PartyIdentificationSEPA5(Max70Text nm)
	{
		this.nm = nm;
	}
	
	public PartyIdentificationSEPA5()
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
			
			// PstlAdr is gated by allowChild(1), Nm by allowChild(0).
			if ("PstlAdr".equals(localname) && parser.allowChild(1))
			{
				return pstlAdr = new PostalAddressSEPA();
			}
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// Only index 0 is passed to checkLastMandatory when the element closes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
