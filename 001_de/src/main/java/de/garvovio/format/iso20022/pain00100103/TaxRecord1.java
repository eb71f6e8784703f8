/*
 * Holds the detail fields of one tax record and moves them between XML and objects. During
 * parsing, createChild matches a child name, asks the parser whether that position is allowed,
 * creates an empty value object, stores it in the field and returns it to be filled. printValue
 * writes all nine fields in one fixed order. The positions passed to allowChild, 0 through 8,
 * follow that same order.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxRecord1 extends BaseElement
{
	private static final long  serialVersionUID = 1L;

	/**
	 * Six of the nine fields are Max35Text; Prd and TaxAmt are nested elements, and AddtlInf uses
	 * the longer Max140Text.
	 */
	private Max35Text          tp;

	private Max35Text          ctgy;

	private Max35Text          ctgyDtls;

	private Max35Text          dbtrSts;

	private Max35Text          certId;

	private Max35Text          frmsCd;

	private TaxPeriod1         prd;

	private TaxAmount1         taxAmt;

	private Max140Text         addtlInf;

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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException
	{
		// A child outside the parent's namespace never matches and falls through to null.
		if (parser.isParentUri(uri))
		{
			// Only the first child, Tp, uses allowChild(0); every later name passes -1 and its
			// position.
			if ("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new Max35Text();

			// Each successful match assigns a new object to the field, replacing whatever the
			// field held before.
			if ("Ctgy".equals(localName) && parser.allowChild(-1, 1))
				return this.ctgy = new Max35Text();

			if ("CtgyDtls".equals(localName) && parser.allowChild(-1, 2))
				return this.ctgyDtls = new Max35Text();

			if ("DbtrSts".equals(localName) && parser.allowChild(-1, 3))
				return this.dbtrSts = new Max35Text();

			if ("CertId".equals(localName) && parser.allowChild(-1, 4))
				return this.certId = new Max35Text();

			if ("FrmsCd".equals(localName) && parser.allowChild(-1, 5))
				return this.frmsCd = new Max35Text();

			// Prd and TaxAmt are complex elements, so the returned objects receive their own
			// children through their own createChild.
			if ("Prd".equals(localName) && parser.allowChild(-1, 6))
				return this.prd = new TaxPeriod1();

			if ("TaxAmt".equals(localName) && parser.allowChild(-1, 7))
				return this.taxAmt = new TaxAmount1();

			// AddtlInf is the last position, 8, and is built as Max140Text rather than Max35Text.
			if ("AddtlInf".equals(localName) && parser.allowChild(-1, 8))
				return this.addtlInf = new Max140Text();
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer)
	{
		// Any change to this sequence must be mirrored in the positions passed to allowChild in
		// createChild.
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Ctgy", this.ctgy);
		writer.writeNamespacedElement(null, "CtgyDtls", this.ctgyDtls);
		writer.writeNamespacedElement(null, "DbtrSts", this.dbtrSts);
		writer.writeNamespacedElement(null, "CertId", this.certId);
		writer.writeNamespacedElement(null, "FrmsCd", this.frmsCd);
		writer.writeNamespacedElement(null, "Prd", this.prd);
		writer.writeNamespacedElement(null, "TaxAmt", this.taxAmt);
		writer.writeNamespacedElement(null, "AddtlInf", this.addtlInf);
	}

}
