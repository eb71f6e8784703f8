/*
 * Holds one tax category: a description, a percentage rate, a taxable base amount and the tax
 * amount. createChild parses each into its own field, and printValue writes them back in the same
 * order.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxType extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text ctgyDesc;
	public Max35Text getCtgyDesc()
	{
		return this.ctgyDesc;
	}
	public void setCtgyDesc(Max35Text ctgyDesc)
	{
		this.ctgyDesc = ctgyDesc;
	}

	private PercentageRate rate;
	public PercentageRate getRate()
	{
		return this.rate;
	}
	public void setRate(PercentageRate rate)
	{
		this.rate = rate;
	}

	private CurrencyAndAmount taxblBaseAmt;
	public CurrencyAndAmount getTaxblBaseAmt()
	{
		return this.taxblBaseAmt;
	}
	public void setTaxblBaseAmt(CurrencyAndAmount taxblBaseAmt)
	{
		this.taxblBaseAmt = taxblBaseAmt;
	}

	private CurrencyAndAmount amt;
	public CurrencyAndAmount getAmt()
	{
		return this.amt;
	}
	public void setAmt(CurrencyAndAmount amt)
	{
		this.amt = amt;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			// CtgyDesc is checked with allowChild(0) as position 0, and Rate, TaxblBaseAmt and Amt
			// follow as positions 1 to 3; the writes in printValue keep that order.
			if ("CtgyDesc".equals(localName) && parser.allowChild(0))
			{
				return (this.ctgyDesc = new Max35Text());
			}
			if ("Rate".equals(localName) && parser.allowChild(-1, 1))
			{
				return (this.rate = new PercentageRate());
			}
			// Both amounts share the CurrencyAndAmount type, so the element name alone picks the
			// field; a repeated name that passes the check overwrites the earlier object.
			if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 2))
			{
				return (this.taxblBaseAmt = new CurrencyAndAmount());
			}
			if ("Amt".equals(localName) && parser.allowChild(-1, 3))
			{
				return (this.amt = new CurrencyAndAmount());
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "CtgyDesc", this.ctgyDesc);
		writer.writeNamespacedElement(null, "Rate", this.rate);
		writer.writeNamespacedElement(null, "TaxblBaseAmt", this.taxblBaseAmt);
		writer.writeNamespacedElement(null, "Amt", this.amt);
	}
}
