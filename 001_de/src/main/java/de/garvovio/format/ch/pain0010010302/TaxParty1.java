package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

/**
 * Party with tax, registration and type identifiers. TaxParty2 is the same plus Authstn.
 */
public class TaxParty1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;
	
	public Max35Text getTaxId()
	{
		return taxId;
	}

	public void setTaxId(Max35Text taxId)
	{
		this.taxId = taxId;
	}
	
	public Max35Text getRegnId()
	{
		return regnId;
	}
	
	public void setRegnId(Max35Text regnId)
	{
		this.regnId = regnId;
	}
	
	public Max35Text getTaxTp()
	{
		return taxTp;
	}
	
	public void setTaxTp(Max35Text taxTp)
	{
		this.taxTp = taxTp;
	}
	
	public TaxParty1()
	{
		super();
	}

	/**
	 * Indexes 0 to 2 match the order in printValue. A child with any other name or namespace gets
	 * null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws org.xml.sax.SAXException
	{	
		if (parser.isParentUri(uri))
		{
			if ("TaxId".equals(name) && parser.allowChild(0))
			{
				return taxId = new Max35Text();
			}
			if ("RegnId".equals(name) && parser.allowChild(-1, 1))
			{
				return regnId = new Max35Text();
			}
			if ("TaxTp".equals(name) && parser.allowChild(-1, 2))
			{
				return taxTp = new Max35Text();
			}
		}
		return null;
	}
	
	/**
	 * Keep this order matched to the indexes in createChild.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TaxId", taxId);
		writer.writeNamespacedElement(null, "RegnId", regnId);
		writer.writeNamespacedElement(null, "TaxTp", taxTp);
	}

}
