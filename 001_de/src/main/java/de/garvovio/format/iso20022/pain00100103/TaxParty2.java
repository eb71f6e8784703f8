/*
 * Holds the same three short-text tax fields as TaxParty1 plus a nested TaxAuthorisation1. It is
 * filled during parsing through createChild and written back through printValue in the fixed order
 * TaxId, RegnId, TaxTp, Authstn.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text          taxId;

	private Max35Text          regnId;

	private Max35Text          taxTp;

	private TaxAuthorisation1  authstn;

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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException
	{
		// Only children in the parent's namespace are considered; anything else returns null.
		if (parser.isParentUri(uri))
		{
			// Positions 0 to 3 passed to allowChild follow the order printValue uses, with only
			// the first child checked through the single-argument form.
			if ("TaxId".equals(localName) && parser.allowChild(0))
				return this.taxId = new Max35Text();

			if ("RegnId".equals(localName) && parser.allowChild(-1, 1))
				return this.regnId = new Max35Text();

			if ("TaxTp".equals(localName) && parser.allowChild(-1, 2))
				return this.taxTp = new Max35Text();

			// Authstn is a nested element, so the returned TaxAuthorisation1 receives its own
			// children through its own createChild.
			if ("Authstn".equals(localName) && parser.allowChild(-1, 3))
				return this.authstn = new TaxAuthorisation1();
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Reordering these writes without updating the allowChild positions would make output and
		// parsing disagree.
		writer.writeNamespacedElement(null, "TaxId", this.taxId);
		writer.writeNamespacedElement(null, "RegnId", this.regnId);
		writer.writeNamespacedElement(null, "TaxTp", this.taxTp);
		writer.writeNamespacedElement(null, "Authstn", this.authstn);
	}
}
