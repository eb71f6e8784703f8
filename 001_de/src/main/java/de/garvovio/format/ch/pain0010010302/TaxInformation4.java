package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

/**
 * Tax block of a transaction. Cdtr uses TaxParty1, while Dbtr and UltmtDbtr share TaxParty2, which
 * adds Authstn.
 */
public class TaxInformation4 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private TaxParty1 cdtr;
	private TaxParty2 dbtr;
	private TaxParty2 ultmtDbtr;
	private Max35Text admstnZone;
	private Max140Text refNb;
	private Max35Text mtd;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
	private ISODate dt;
	private Number seqNb;
	
	public TaxParty1 getCdtr()
	{
		return cdtr;
	}

	public void setCdtr(TaxParty1 cdtr)
	{
		this.cdtr = cdtr;
	}
	
	public TaxParty2 getDbtr()
	{
		return dbtr;
	}
	
	public void setDbtr(TaxParty2 dbtr)
	{
		this.dbtr = dbtr;
	}
	
	public TaxParty2 getUltmtDbtr()
	{
		return ultmtDbtr;
	}
	
	public void setUltmtDbtr(TaxParty2 ultmtDbtr)
	{
		this.ultmtDbtr = ultmtDbtr;
	}
	
	public Max35Text getAdmstnZone()
	{
		return admstnZone;
	}
	
	public void setAdmstnZone(Max35Text admstnZone)
	{
		this.admstnZone = admstnZone;
	}
	
	public Max140Text getRefNb()
	{
		return refNb;
	}
	
	public void setRefNb(Max140Text refNb)
	{
		this.refNb = refNb;
	}

	public Max35Text getMtd()
	{
		return mtd;
	}
	
	public void setMtd(Max35Text mtd)
	{
		this.mtd = mtd;
	}
	
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt()
	{
		return ttlTaxblBaseAmt;
	}
	
	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt)
	{
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}
	
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt()
	{
		return ttlTaxAmt;
	}
	
	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt)
	{
		this.ttlTaxAmt = ttlTaxAmt;
	}
	
	public ISODate getDt()
	{
		return dt;
	}
	
	public void setDt(ISODate dt)
	{
		this.dt = dt;
	}
	
	public Number getSeqNb()
	{
		return seqNb;
	}
	
	public void setSeqNb(Number seqNb)
	{
		this.seqNb = seqNb;
	}
	
	
	/**
	 * Starts empty, so a block with no Rcrd elements yields an empty list, not null.
	 */
	private java.util.List<TaxRecord1> rcrds = new java.util.ArrayList<TaxRecord1>(0);

	/**
	 * Returns the live list and there is no setter, so callers add records here, and printValue
	 * writes whatever the list holds.
	 */
	public java.util.List<TaxRecord1> getRcrds()
	{
		return rcrds;
	}

	/**
	 * Indexes 0 to 10 follow the element order that printValue writes, so keep both in step when
	 * adding a field. Any other name or namespace returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws org.xml.sax.SAXException
	{	
		if (parser.isParentUri(uri))
		{
			if ("Cdtr".equals(name) && parser.allowChild(0))
			{
				// If the parser admits a repeated element, the new instance replaces the earlier
				// one.
				return cdtr = new TaxParty1();
			}
			if ("Dbtr".equals(name) && parser.allowChild(-1, 1))
			{
				return dbtr = new TaxParty2();
			}
			if ("UltmtDbtr".equals(name) && parser.allowChild(-1, 2))
			{
				return ultmtDbtr = new TaxParty2();
			}
			if ("AdmstnZone".equals(name) && parser.allowChild(-1, 3))
			{
				return admstnZone = new Max35Text();
			}
			if ("RefNb".equals(name) && parser.allowChild(-1, 4))
			{
				return refNb = new Max140Text();
			}
			if ("Mtd".equals(name) && parser.allowChild(-1, 5))
			{
				return mtd = new Max35Text();
			}
			if ("TtlTaxblBaseAmt".equals(name) && parser.allowChild(-1, 6))
			{
				return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("TtlTaxAmt".equals(name) && parser.allowChild(-1, 7))
			{
				return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("Dt".equals(name) && parser.allowChild(-1, 8))
			{
				return dt = new ISODate();
			}
			if ("SeqNb".equals(name) && parser.allowChild(-1, 9))
			{
				return seqNb = new Number();
			}
			// Only Rcrd uses allowOrIsChild and appends, so repeated Rcrd elements each become a
			// list entry in document order.
			if ("Rcrd".equals(name) && parser.allowOrIsChild(-1, 10))
			{
				TaxRecord1 record = new TaxRecord1();
				rcrds.add(record);
				return record;
			}
		}
		return null;
	}
	
	/**
	 * Writes in the order that createChild indexes, so reordering these lines changes the output
	 * sequence.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
		writer.writeNamespacedElement(null, "UltmtDbtr", ultmtDbtr);
		writer.writeNamespacedElement(null, "AdmstnZone", admstnZone);
		writer.writeNamespacedElement(null, "RefNb", refNb);
		writer.writeNamespacedElement(null, "Mtd", mtd);
		writer.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
		writer.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
		writer.writeNamespacedElement(null, "Dt", dt);
		writer.writeNamespacedElement(null, "SeqNb", seqNb);
		writer.writeElements(null, "Rcrd", rcrds);
	}


}
