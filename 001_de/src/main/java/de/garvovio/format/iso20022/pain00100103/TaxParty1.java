/*
 * Carries up to three short-text tax fields of a party and maps them between XML and objects.
 * While parsing, createChild builds an empty Max35Text for each recognised child and stores it in
 * the matching field. printValue writes the fields back in the fixed order TaxId, RegnId, TaxTp.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxParty1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text          taxId;

	private Max35Text          regnId;

	private Max35Text          taxTp;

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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException
	{
		// Only children in the parent's namespace are matched; any other namespace or unknown name
		// falls through to the null return.
		if (parser.isParentUri(uri))
		{
			// TaxId is checked with allowChild(0), the later children with -1 and their position
			// (1, 2), so each index matches the order printValue uses.
			if ("TaxId".equals(localName) && parser.allowChild(0))
				return this.taxId = new Max35Text();

			if ("RegnId".equals(localName) && parser.allowChild(-1, 1))
				return this.regnId = new Max35Text();

			if ("TaxTp".equals(localName) && parser.allowChild(-1, 2))
				return this.taxTp = new Max35Text();
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Field order here must stay in step with the indexes passed to allowChild in createChild.
		writer.writeNamespacedElement(null, "TaxId", this.taxId);
		writer.writeNamespacedElement(null, "RegnId", this.regnId);
		writer.writeNamespacedElement(null, "TaxTp", this.taxTp);
	}
}
