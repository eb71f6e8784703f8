package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information related to the tax paid to the tax authorities, without an ultimate debtor.
 *
 */
public class TaxInformation8
	extends BaseElement
{

	/**
	 * Fixed so that serialized instances stay compatible as long as the fields do not change.
	 */
	private static final long serialVersionUID = 1L;


	private TaxParty1 cdtr;

	/** Corresponds to the element Cdtr of the XML Schema. */
	public TaxParty1 getCdtr()
	{
		return cdtr;
	}

	/** Sets the element Cdtr of the XML Schema. */
	public void setCdtr(TaxParty1 cdtr)
	{
		this.cdtr = cdtr;
	}


	/**
	 * Dbtr is a TaxParty2, which also carries Authstn, while Cdtr is a TaxParty1.
	 */
	private TaxParty2 dbtr;

	/** Corresponds to the element Dbtr of the XML Schema. */
	public TaxParty2 getDbtr()
	{
		return dbtr;
	}

	/** Sets the element Dbtr of the XML Schema. */
	public void setDbtr(TaxParty2 dbtr)
	{
		this.dbtr = dbtr;
	}


	private Max35Text admstnZone;

	/** Corresponds to the element AdmstnZone of the XML Schema. */
	public Max35Text getAdmstnZone()
	{
		return admstnZone;
	}

	/** Sets the element AdmstnZone of the XML Schema. */
	public void setAdmstnZone(Max35Text admstnZone)
	{
		this.admstnZone = admstnZone;
	}


	private Max140Text refNb;

	/** Corresponds to the element RefNb of the XML Schema. */
	public Max140Text getRefNb()
	{
		return refNb;
	}

	/** Sets the element RefNb of the XML Schema. */
	public void setRefNb(Max140Text refNb)
	{
		this.refNb = refNb;
	}


	private Max35Text mtd;

	/** Corresponds to the element Mtd of the XML Schema. */
	public Max35Text getMtd()
	{
		return mtd;
	}

	/** Sets the element Mtd of the XML Schema. */
	public void setMtd(Max35Text mtd)
	{
		this.mtd = mtd;
	}


	private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;

	/** Corresponds to the element TtlTaxblBaseAmt of the XML Schema. */
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt()
	{
		return ttlTaxblBaseAmt;
	}

	/** Sets the element TtlTaxblBaseAmt of the XML Schema. */
	public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt)
	{
		this.ttlTaxblBaseAmt = ttlTaxblBaseAmt;
	}


	private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;

	/** Corresponds to the element TtlTaxAmt of the XML Schema. */
	public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt()
	{
		return ttlTaxAmt;
	}

	/** Sets the element TtlTaxAmt of the XML Schema. */
	public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount ttlTaxAmt)
	{
		this.ttlTaxAmt = ttlTaxAmt;
	}


	private ISODate dt;

	/** Corresponds to the element Dt of the XML Schema. */
	public ISODate getDt()
	{
		return dt;
	}

	/** Sets the element Dt of the XML Schema. */
	public void setDt(ISODate dt)
	{
		this.dt = dt;
	}


	private Number seqNb;

	/** Corresponds to the element SeqNb of the XML Schema. */
	public Number getSeqNb()
	{
		return seqNb;
	}

	/** Sets the element SeqNb of the XML Schema. */
	public void setSeqNb(Number seqNb)
	{
		this.seqNb = seqNb;
	}


	/**
	 * Starts empty and is never reassigned. getRcrds returns this list itself, and with no setter
	 * it is the only way to add records.
	 */
	private List<TaxRecord2> rcrds = new ArrayList<TaxRecord2>(0);

	/** Gets the children of the element Rcrd of the XML Schema. */
	public List<TaxRecord2> getRcrds()
	{
		return rcrds;
	}

	/**
	 * Each recognised element replaces its field with a new empty instance, so a repeated single
	 * element keeps only its last occurrence. Other names or namespaces return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
	        throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Cdtr".equals(localName) && parser.allowChild(0))
			{
				cdtr = new TaxParty1();
				return cdtr;
			}
			if ("Dbtr".equals(localName) && parser.allowChild(-1, 1))
			{
				dbtr = new TaxParty2();
				return dbtr;
			}
			// With UltmtDbtr absent, every later index is one lower than in TaxInformation7. For
			// example, AdmstnZone is 2 here and 3 there, and Rcrd is 9 instead of 10.
			if ("AdmstnZone".equals(localName) && parser.allowChild(-1, 2))
			{
				admstnZone = new Max35Text();
				return admstnZone;
			}
			if ("RefNb".equals(localName) && parser.allowChild(-1, 3))
			{
				refNb = new Max140Text();
				return refNb;
			}
			if ("Mtd".equals(localName) && parser.allowChild(-1, 4))
			{
				mtd = new Max35Text();
				return mtd;
			}
			if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5))
			{
				ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
				return ttlTaxblBaseAmt;
			}
			if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6))
			{
				ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
				return ttlTaxAmt;
			}
			if ("Dt".equals(localName) && parser.allowChild(-1, 7))
			{
				dt = new ISODate();
				return dt;
			}
			if ("SeqNb".equals(localName) && parser.allowChild(-1, 8))
			{
				seqNb = new Number();
				return seqNb;
			}
			// Only Rcrd uses allowOrIsChild and is collected in a list, so each repeated Rcrd adds
			// one item.
			if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 9))
			{
				TaxRecord2 item = new TaxRecord2();
				rcrds.add(item);
				return item;
			}
		}
		return null;
	}

	/**
	 * Writes follow the index order used in createChild, so keep the two in step.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Cdtr", cdtr);
		writer.writeNamespacedElement(null, "Dbtr", dbtr);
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
