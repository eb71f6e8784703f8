package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax record with type, category, period, amount and additional information.
 *
 */
public class TaxRecord2
	extends BaseElement
{

	private static final long serialVersionUID = 1L;


	private Max35Text tp;

	/** Corresponds to the element Tp of the XML Schema. */
	public Max35Text getTp()
	{
		return tp;
	}

	/** Sets the element Tp of the XML Schema. */
	public void setTp(Max35Text tp)
	{
		this.tp = tp;
	}


	private Max35Text ctgy;

	/** Corresponds to the element Ctgy of the XML Schema. */
	public Max35Text getCtgy()
	{
		return ctgy;
	}

	/** Sets the element Ctgy of the XML Schema. */
	public void setCtgy(Max35Text ctgy)
	{
		this.ctgy = ctgy;
	}


	private Max35Text ctgyDtls;

	/** Corresponds to the element CtgyDtls of the XML Schema. */
	public Max35Text getCtgyDtls()
	{
		return ctgyDtls;
	}

	/** Sets the element CtgyDtls of the XML Schema. */
	public void setCtgyDtls(Max35Text ctgyDtls)
	{
		this.ctgyDtls = ctgyDtls;
	}


	private Max35Text dbtrSts;

	/** Corresponds to the element DbtrSts of the XML Schema. */
	public Max35Text getDbtrSts()
	{
		return dbtrSts;
	}

	/** Sets the element DbtrSts of the XML Schema. */
	public void setDbtrSts(Max35Text dbtrSts)
	{
		this.dbtrSts = dbtrSts;
	}


	private Max35Text certId;

	/** Corresponds to the element CertId of the XML Schema. */
	public Max35Text getCertId()
	{
		return certId;
	}

	/** Sets the element CertId of the XML Schema. */
	public void setCertId(Max35Text certId)
	{
		this.certId = certId;
	}


	private Max35Text frmsCd;

	/** Corresponds to the element FrmsCd of the XML Schema. */
	public Max35Text getFrmsCd()
	{
		return frmsCd;
	}

	/** Sets the element FrmsCd of the XML Schema. */
	public void setFrmsCd(Max35Text frmsCd)
	{
		this.frmsCd = frmsCd;
	}


	/**
	 * Reuses TaxPeriod2, the same period type held by TaxRecordDetails2.
	 */
	private TaxPeriod2 prd;

	/** Corresponds to the element Prd of the XML Schema. */
	public TaxPeriod2 getPrd()
	{
		return prd;
	}

	/** Sets the element Prd of the XML Schema. */
	public void setPrd(TaxPeriod2 prd)
	{
		this.prd = prd;
	}


	private TaxAmount2 taxAmt;

	/** Corresponds to the element TaxAmt of the XML Schema. */
	public TaxAmount2 getTaxAmt()
	{
		return taxAmt;
	}

	/** Sets the element TaxAmt of the XML Schema. */
	public void setTaxAmt(TaxAmount2 taxAmt)
	{
		this.taxAmt = taxAmt;
	}


	/**
	 * AddtlInf is a Max140Text, while every other text field here is a Max35Text.
	 */
	private Max140Text addtlInf;

	/** Corresponds to the element AddtlInf of the XML Schema. */
	public Max140Text getAddtlInf()
	{
		return addtlInf;
	}

	/** Sets the element AddtlInf of the XML Schema. */
	public void setAddtlInf(Max140Text addtlInf)
	{
		this.addtlInf = addtlInf;
	}


	/**
	 * The indices run from Tp at 0 through AddtlInf at 8, in the same order printValue writes.
	 * Inserting an element means renumbering every later one.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
	        throws SAXException
	{
		if (parser.isParentUri(uri))
		{
			if ("Tp".equals(localName) && parser.allowChild(0))
			{
				tp = new Max35Text();
				return tp;
			}
			if ("Ctgy".equals(localName) && parser.allowChild(-1, 1))
			{
				ctgy = new Max35Text();
				return ctgy;
			}
			if ("CtgyDtls".equals(localName) && parser.allowChild(-1, 2))
			{
				ctgyDtls = new Max35Text();
				return ctgyDtls;
			}
			if ("DbtrSts".equals(localName) && parser.allowChild(-1, 3))
			{
				dbtrSts = new Max35Text();
				return dbtrSts;
			}
			if ("CertId".equals(localName) && parser.allowChild(-1, 4))
			{
				certId = new Max35Text();
				return certId;
			}
			if ("FrmsCd".equals(localName) && parser.allowChild(-1, 5))
			{
				frmsCd = new Max35Text();
				return frmsCd;
			}
			// A repeated Prd or TaxAmt replaces the earlier instance instead of adding to it.
			if ("Prd".equals(localName) && parser.allowChild(-1, 6))
			{
				prd = new TaxPeriod2();
				return prd;
			}
			if ("TaxAmt".equals(localName) && parser.allowChild(-1, 7))
			{
				taxAmt = new TaxAmount2();
				return taxAmt;
			}
			if ("AddtlInf".equals(localName) && parser.allowChild(-1, 8))
			{
				addtlInf = new Max140Text();
				return addtlInf;
			}
		}
		return null;
	}

	/**
	 * Keep this order in step with the indices in createChild.
	 */
	@Override
	protected void printValue(XmlWriter writer)
	{
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ctgy", ctgy);
		writer.writeNamespacedElement(null, "CtgyDtls", ctgyDtls);
		writer.writeNamespacedElement(null, "DbtrSts", dbtrSts);
		writer.writeNamespacedElement(null, "CertId", certId);
		writer.writeNamespacedElement(null, "FrmsCd", frmsCd);
		writer.writeNamespacedElement(null, "Prd", prd);
		writer.writeNamespacedElement(null, "TaxAmt", taxAmt);
		writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}


}
