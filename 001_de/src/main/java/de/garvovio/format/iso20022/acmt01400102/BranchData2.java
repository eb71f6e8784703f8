/*
 * Holds a branch's Id, Nm and PstlAdr as child elements. createChild creates them during parsing,
 * and printValue writes them back in the same order. There is no endElement override here, so no
 * slot is checked when this element closes.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BranchData2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	private Max140Text nm;
	private PostalAddress6 pstlAdr;

	public Max35Text getId()
	{
		return id;
	}

	public void setId(Max35Text id)
	{
		this.id = id;
	}

	public Max140Text getNm()
	{
		return nm;
	}

	public void setNm(Max140Text nm)
	{
		this.nm = nm;
	}

	public PostalAddress6 getPstlAdr()
	{
		return pstlAdr;
	}

	public void setPstlAdr(PostalAddress6 pstlAdr)
	{
		this.pstlAdr = pstlAdr;
	}

	/**
	 * Id is gated with allowChild(0). Nm and PstlAdr use the two-argument form with -1 first and
	 * slots 1 and 2. Each match stores the new child in its field, replacing any earlier one,
	 * before returning it.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Id".equals(localName) && parser.allowChild(0))
			{
				return id = new Max35Text();
			}
			if ("Nm".equals(localName) && parser.allowChild(-1, 1))
			{
				return nm = new Max140Text();
			}
			if ("PstlAdr".equals(localName) && parser.allowChild(-1, 2))
			{
				return pstlAdr = new PostalAddress6();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Nm", nm);
		writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
	}
}
