package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

/**
 * One Rcrd entry of TaxInformation4: six Max35Text children, then period, amount and a Max140Text.
 */
public class TaxRecord1 extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private Max35Text ctgy;
	private Max35Text ctgyDtls;
	private Max35Text dbtrSts;
	private Max35Text certId;
	private Max35Text frmsCd;
	private TaxPeriod1 prd;
	private TaxAmount1 taxAmt;
	private Max140Text addtlInf;
	
	public Max35Text getTp()
	{
		return tp;
	}

	public void setTp(Max35Text tp)
	{
		this.tp = tp;
	}
	
	public Max35Text getCtgy()
	{
		return ctgy;
	}
	
	public void setCtgy(Max35Text ctgy)
	{
		this.ctgy = ctgy;
	}
	
	public Max35Text getCtgyDtls()
	{
		return ctgyDtls;
	}
	
	public void setCtgyDtls(Max35Text ctgyDtls)
	{
		this.ctgyDtls = ctgyDtls;
	}
	
	public Max35Text getDbtrSts()
	{
		return dbtrSts;
	}
	
	public void setDbtrSts(Max35Text dbtrSts)
	{
		this.dbtrSts = dbtrSts;
	}
	
	public Max35Text getCertId()
	{
		return certId;
	}
	
	public void setCertId(Max35Text certId)
	{
		this.certId = certId;
	}
	
	public Max35Text getFrmsCd()
	{
		return frmsCd;
	}
	
	public void setFrmsCd(Max35Text frmsCd)
	{
		this.frmsCd = frmsCd;
	}
	
	public TaxPeriod1 getPrd()
	{
		return prd;
	}
	
	public void setPrd(TaxPeriod1 prd)
	{
		this.prd = prd;
	}
	
	public TaxAmount1 getTaxAmt()
	{
		return taxAmt;
	}
	
	public void setTaxAmt(TaxAmount1 taxAmt)
	{
		this.taxAmt = taxAmt;
	}
	
	public Max140Text getAddtlInf()
	{
		return addtlInf;
	}
	
	public void setAddtlInf(Max140Text addtlInf)
	{
		this.addtlInf = addtlInf;
	}
	
	public TaxRecord1()
	{
		super();
	}

	/**
	 * Indexes 0 to 8 follow printValue's order: Tp, Ctgy, CtgyDtls, DbtrSts, CertId, FrmsCd, Prd,
	 * TaxAmt, AddtlInf. An unknown name or another namespace returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws org.xml.sax.SAXException
	{	
		if (parser.isParentUri(uri))
		{
			// Tp here is free Max35Text, unlike the Tp of TaxPeriod1, which is checked against a
			// fixed code list.
			if ("Tp".equals(name) && parser.allowChild(0))
			{
				return tp = new Max35Text();
			}
			if ("Ctgy".equals(name) && parser.allowChild(-1, 1))
			{
				return ctgy = new Max35Text();
			}
			if ("CtgyDtls".equals(name) && parser.allowChild(-1, 2))
			{
				return ctgyDtls = new Max35Text();
			}
			if ("DbtrSts".equals(name) && parser.allowChild(-1, 3))
			{
				return dbtrSts = new Max35Text();
			}
			if ("CertId".equals(name) && parser.allowChild(-1, 4))
			{
				return certId = new Max35Text();
			}
			if ("FrmsCd".equals(name) && parser.allowChild(-1, 5))
			{
				return frmsCd = new Max35Text();
			}
			// Prd nests a TaxPeriod1, whose own Tp child is validated when it closes.
			if ("Prd".equals(name) && parser.allowChild(-1, 6))
			{
				return prd = new TaxPeriod1();
			}
			if ("TaxAmt".equals(name) && parser.allowChild(-1, 7))
			{
				return taxAmt = new TaxAmount1();
			}
			if ("AddtlInf".equals(name) && parser.allowChild(-1, 8))
			{
				return addtlInf = new Max140Text();
			}
		}
		return null;
	}
	
	/**
	 * Writing order must match the createChild indexes.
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
