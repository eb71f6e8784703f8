package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * One tax record with nine single-valued children at positions 0 to 8. None repeat, so a repeated
 * element replaces the earlier object.
 */
public class TaxRecord2 extends BaseElement {

	private static final long	serialVersionUID	= 1L;


	private Max35Text tp;

	/**
	 * 
	 * @return	Code specifying the type of information that will be provided.
	 */
	public Max35Text getTp() {
		return tp;
	}

	/**
	 * 
	 * @param tp	Code specifying the type of information that will be provided.
	 * @see #getTp()
	 */
	public void setTp(Max35Text tp) {
		this.tp = tp;
	}

	private Max35Text ctgy;

	/**
	 * 
	 * @return	Category of tax provided in ISO based coding.
	 */
	public Max35Text getCtgy() {
		return ctgy;
	}

	/**
	 * 
	 * @param ctgy	Category of tax provided in ISO based coding.
	 * @see #getCtgy()
	 */
	public void setCtgy(Max35Text ctgy) {
		this.ctgy = ctgy;
	}

	private Max35Text ctgyDtls;

	/**
	 * 
	 * @return	Specifies the category of tax to provide additional details on the type of tax involved.
	 */
	public Max35Text getCtgyDtls() {
		return ctgyDtls;
	}

	/**
	 * 
	 * @param ctgyDtls	Specifies the category of tax to provide additional details on the type of tax involved.
	 * @see #getCtgyDtls()
	 */
	public void setCtgyDtls(Max35Text ctgyDtls) {
		this.ctgyDtls = ctgyDtls;
	}

	private Max35Text dbtrSts;

	/**
	 * 
	 * @return	Debtor status in free format text.
	 */
	public Max35Text getDbtrSts() {
		return dbtrSts;
	}

	/**
	 * 
	 * @param dbtrSts	Debtor status in free format text.
	 * @see #getDbtrSts()
	 */
	public void setDbtrSts(Max35Text dbtrSts) {
		this.dbtrSts = dbtrSts;
	}

	private Max35Text certId;

	/**
	 * 
	 * @return	Identification of a certificate for a tax.
	 */
	public Max35Text getCertId() {
		return certId;
	}

	/**
	 * 
	 * @param certId	Identification of a certificate for a tax.
	 * @see #getCertId()
	 */
	public void setCertId(Max35Text certId) {
		this.certId = certId;
	}

	private Max35Text frmsCd;

	/**
	 * 
	 * @return	Identifies the tax form type number to which the tax payment relates.
	 */
	public Max35Text getFrmsCd() {
		return frmsCd;
	}

	/**
	 * 
	 * @param frmsCd	Identifies the tax form type number to which the tax payment relates.
	 * @see #getFrmsCd()
	 */
	public void setFrmsCd(Max35Text frmsCd) {
		this.frmsCd = frmsCd;
	}

	private TaxPeriod2 prd;

	/**
	 * 
	 * @return	Tax period, filing date and period type (monthly, quarterly, etc... ).
	 */
	public TaxPeriod2 getPrd() {
		return prd;
	}

	/**
	 * 
	 * @param prd	Tax period, filing date and period type (monthly, quarterly, etc... ).
	 * @see #getPrd()
	 */
	public void setPrd(TaxPeriod2 prd) {
		this.prd = prd;
	}

	private TaxAmount2 taxAmt;

	/**
	 * 
	 * @return	Taxable amount and rate for tax type.
	 */
	public TaxAmount2 getTaxAmt() {
		return taxAmt;
	}

	/**
	 * 
	 * @param taxAmt	Taxable amount and rate for tax type.
	 * @see #getTaxAmt()
	 */
	public void setTaxAmt(TaxAmount2 taxAmt) {
		this.taxAmt = taxAmt;
	}

	private Max140Text addtlInf;

	/**
	 * 
	 * @return	Additional information that can not be captured in the structured tags.
	 */
	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	/**
	 * 
	 * @param addtlInf	Additional information that can not be captured in the structured tags.
	 * @see #getAddtlInf()
	 */
	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}



	public TaxRecord2() {
	}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Tp here is free Max35Text and is not checked against a code list, unlike Tp inside
			// TaxPeriod2.
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp=new Max35Text();
			}
			if ("Ctgy".equals(localName) && parser.allowChild(-1,1)) {
				return ctgy=new Max35Text();
			}
			if ("CtgyDtls".equals(localName) && parser.allowChild(-1,2)) {
				return ctgyDtls=new Max35Text();
			}
			if ("DbtrSts".equals(localName) && parser.allowChild(-1,3)) {
				return dbtrSts=new Max35Text();
			}
			if ("CertId".equals(localName) && parser.allowChild(-1,4)) {
				return certId=new Max35Text();
			}
			if ("FrmsCd".equals(localName) && parser.allowChild(-1,5)) {
				return frmsCd=new Max35Text();
			}
			// Prd reuses TaxPeriod2, so its period code is validated there, not here.
			if ("Prd".equals(localName) && parser.allowChild(-1,6)) {
				return prd=new TaxPeriod2();
			}
			if ("TaxAmt".equals(localName) && parser.allowChild(-1,7)) {
				return taxAmt=new TaxAmount2();
			}
			// AddtlInf is the only Max140Text child. It is last at position 8, and nothing may
			// follow it unless the positions are extended.
			if ("AddtlInf".equals(localName) && parser.allowChild(-1,8)) {
				return addtlInf=new Max140Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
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
