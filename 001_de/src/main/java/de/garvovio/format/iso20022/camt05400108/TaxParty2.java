package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax party with tax identification, registration identification, tax type and authorisation.
 *
 */
public class TaxParty2
	extends BaseElement
{

	private static final long serialVersionUID = 1L;


	private Max35Text taxId;

	/** Corresponds to the element TaxId of the XML Schema. */
	public Max35Text getTaxId()
	{
		return taxId;
	}

	/** Sets the element TaxId of the XML Schema. */
	public void setTaxId(Max35Text taxId)
	{
		this.taxId = taxId;
	}


	private Max35Text regnId;

	/** Corresponds to the element RegnId of the XML Schema. */
	public Max35Text getRegnId()
	{
		return regnId;
	}

	/** Sets the element RegnId of the XML Schema. */
	public void setRegnId(Max35Text regnId)
	{
		this.regnId = regnId;
	}


	private Max35Text taxTp;

	/** Corresponds to the element TaxTp of the XML Schema. */
	public Max35Text getTaxTp()
	{
		return taxTp;
	}

	/** Sets the element TaxTp of the XML Schema. */
	public void setTaxTp(Max35Text taxTp)
	{
		this.taxTp = taxTp;
	}


	/**
	 * Authstn is the only field TaxParty2 has beyond TaxParty1, so code handling both party types
	 * cannot expect it on a TaxParty1.
	 */
	private TaxAuthorisation1 authstn;

	/** Corresponds to the element Authstn of the XML Schema. */
	public TaxAuthorisation1 getAuthstn()
	{
		return authstn;
	}

	/** Sets the element Authstn of the XML Schema. */
	public void setAuthstn(TaxAuthorisation1 authstn)
	{
		this.authstn = authstn;
	}


	/**
	 * The indices run TaxId 0, RegnId 1, TaxTp 2, Authstn 3, in the order printValue writes them.
	 * A repeated element replaces the earlier one, and other names or namespaces return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
	        throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("TaxId".equals(localName) && parser.allowChild(0))
			{
				taxId = new Max35Text();
				return taxId;
			}
			if ("RegnId".equals(localName) && parser.allowChild(-1, 1))
			{
				regnId = new Max35Text();
				return regnId;
			}
			if ("TaxTp".equals(localName) && parser.allowChild(-1, 2))
			{
				taxTp = new Max35Text();
				return taxTp;
			}
			if ("Authstn".equals(localName) && parser.allowChild(-1, 3))
			{
				authstn = new TaxAuthorisation1();
				return authstn;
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
