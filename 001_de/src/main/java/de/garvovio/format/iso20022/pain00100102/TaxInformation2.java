/*
 * Holds the tax data of a payment: creditor and debtor tax ids, a reference, two totals, a date
 * and a list of TaxDetails entries. createChild builds each child as its element opens and stores
 * it in the matching field, and printValue writes the same fields back in the same order. The
 * position numbers passed to the parser tie the two methods together.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation2 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text cdtrTaxId;
	public Max35Text getCdtrTaxId()
	{
		return this.cdtrTaxId;
	}
	public void setCdtrTaxId(Max35Text cdtrTaxId)
	{
		this.cdtrTaxId = cdtrTaxId;
	}

	private Max35Text cdtrTaxTp;
	public Max35Text getCdtrTaxTp()
	{
		return this.cdtrTaxTp;
	}
	public void setCdtrTaxTp(Max35Text cdtrTaxTp)
	{
		this.cdtrTaxTp = cdtrTaxTp;
	}

	private Max35Text dbtrTaxId;
	public Max35Text getDbtrTaxId()
	{
		return this.dbtrTaxId;
	}
	public void setDbtrTaxId(Max35Text dbtrTaxId)
	{
		this.dbtrTaxId = dbtrTaxId;
	}

	private Max140Text taxRefNb;
	public Max140Text getTaxRefNb()
	{
		return this.taxRefNb;
	}
	public void setTaxRefNb(Max140Text taxRefNb)
	{
		this.taxRefNb = taxRefNb;
	}

	private CurrencyAndAmount ttlTaxblBaseAmt;
	public CurrencyAndAmount getTtlTaxblBaseAmt()
	{
		return this.ttlTaxblBaseAmt;
	}
	public void setTtlTaxblBaseAmt(CurrencyAndAmount ttlTaxblBaseAmt)
	{
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}

	private CurrencyAndAmount ttlTaxAmt;
	public CurrencyAndAmount getTtlTaxAmt()
	{
		return this.ttlTaxAmt;
	}
	public void setTtlTaxAmt(CurrencyAndAmount ttlTaxAmt)
	{
		this.ttlTaxAmt = ttlTaxAmt;
	}

	private ISODate taxDt;
	public ISODate getTaxDt()
	{
		return this.taxDt;
	}
	public void setTaxDt(ISODate taxDt)
	{
		this.taxDt = taxDt;
	}

	/**
	 * Never null and starts empty; there is no setter, so entries are added through the list that
	 * getTaxTpInfs returns.
	 */
	private List<TaxDetails> taxTpInfs = new ArrayList<TaxDetails>(0);
	public List<TaxDetails> getTaxTpInfs()
	{
		return this.taxTpInfs;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// Elements outside the parent's namespace, or with a name not listed here, get null.
		if (parser.isParentUri(uri))
		{
			// Positions run from 0 for CdtrTaxId to 7 for TaxTpInf; only the first uses the
			// one-argument allowChild(0), and the rest pass -1 with their position.
			if ("CdtrTaxId".equals(localName) && parser.allowChild(0))
			{
				return (this.cdtrTaxId = new Max35Text());
			}
			if ("CdtrTaxTp".equals(localName) && parser.allowChild(-1, 1))
			{
				return (this.cdtrTaxTp = new Max35Text());
			}
			if ("DbtrTaxId".equals(localName) && parser.allowChild(-1, 2))
			{
				return (this.dbtrTaxId = new Max35Text());
			}
			if ("TaxRefNb".equals(localName) && parser.allowChild(-1, 3))
			{
				return (this.taxRefNb = new Max140Text());
			}
			// TtlTaxblBaseAmt and TtlTaxAmt both become CurrencyAndAmount objects; only the
			// element name decides which field receives the new object.
			if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 4))
			{
				return (this.ttlTaxblBaseAmt = new CurrencyAndAmount());
			}
			if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 5))
			{
				return (this.ttlTaxAmt = new CurrencyAndAmount());
			}
			if ("TaxDt".equals(localName) && parser.allowChild(-1, 6))
			{
				return (this.taxDt = new ISODate());
			}
			// This is the one repeatable child: each accepted TaxTpInf adds a new TaxDetails at
			// the end of the list, so two such elements give a list of size two in document order.
			if ("TaxTpInf".equals(localName) && parser.allowOrIsChild(-1, 7))
			{
				TaxDetails child = new TaxDetails();
				this.taxTpInfs.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "CdtrTaxId", this.cdtrTaxId);
		writer.writeNamespacedElement(null, "CdtrTaxTp", this.cdtrTaxTp);
		writer.writeNamespacedElement(null, "DbtrTaxId", this.dbtrTaxId);
		writer.writeNamespacedElement(null, "TaxRefNb", this.taxRefNb);
		writer.writeNamespacedElement(null, "TtlTaxblBaseAmt", this.ttlTaxblBaseAmt);
		writer.writeNamespacedElement(null, "TtlTaxAmt", this.ttlTaxAmt);
		writer.writeNamespacedElement(null, "TaxDt", this.taxDt);
		// Written last, as one TaxTpInf element per list entry, matching its position 7 in
		// createChild.
		writer.writeElements(null, "TaxTpInf", this.taxTpInfs);
	}
}
