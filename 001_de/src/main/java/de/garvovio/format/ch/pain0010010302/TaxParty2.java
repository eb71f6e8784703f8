package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

/**
 * TaxParty1 with an extra Authstn child at index 3, used for Dbtr and UltmtDbtr in
 * TaxInformation4.
 */
public class TaxParty2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text taxId;
	private Max35Text regnId;
	private Max35Text taxTp;
	private TaxAuthorisation1 authstn;
	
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
	
	public TaxAuthorisation1 getAuthstn()
	{
		return authstn;
	}
	
	public void setAuthstn(TaxAuthorisation1 authstn)
	{
		this.authstn = authstn;
	}
	
	public TaxParty2()
	{
		super();
	}

	/**
	 * Same ordering rule as TaxParty1: TaxId 0, RegnId 1, TaxTp 2, Authstn 3, matching printValue.
	 * Other names or namespaces return null.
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
			if ("Authstn".equals(name) && parser.allowChild(-1, 3))
			{
				// Authstn has the highest index, so a field inserted before it means shifting this
				// index too.
				return authstn = new TaxAuthorisation1();
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "TaxId", taxId);
		writer.writeNamespacedElement(null, "RegnId", regnId);
		writer.writeNamespacedElement(null, "TaxTp", taxTp);
		writer.writeNamespacedElement(null, "Authstn", authstn);
	}

}
