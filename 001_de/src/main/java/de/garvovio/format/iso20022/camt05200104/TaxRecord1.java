package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides details on the tax record.
 */
public class TaxRecord1 extends BaseElement {
	/**
	 * Nine optional single children, all held in fields. Prd and TaxAmt are nested elements and
	 * the rest are text values.
	 */
	private static final long serialVersionUID = 1L;
	/* 	(0,1)	*/	private Max35Text tp;
	/* 	(0,1)	*/	private Max35Text ctgy;
	/* 	(0,1)	*/	private Max35Text ctgyDtls;
	/* 	(0,1)	*/	private Max35Text dbtrSts;
	/* 	(0,1)	*/	private Max35Text certId;
	/* 	(0,1)	*/	private Max35Text frmsCd;
	/* 	(0,1)	*/	private TaxPeriod1 prd;
	/* 	(0,1)	*/	private TaxAmount1 taxAmt;
	/* 	(0,1)	*/	private Max140Text addtlInf;

	//	Getters and Setters
	
	/**
	 * Provides additional details on the tax related to the tax type.
	 */
	public Max35Text getTp() {
		return tp;
	}
	/**
	 * Provides additional details on the tax related to the tax type.
	 */
	public void setTp(Max35Text tp) {
		this.tp = tp;
	}
	/**
	 * Provides details on the category of tax to be paid.
	 */
	public Max35Text getCtgy() {
		return ctgy;
	}
	/**
	 * Provides details on the category of tax to be paid.
	 */
	public void setCtgy(Max35Text ctgy) {
		this.ctgy = ctgy;
	}
	/**
	 * Provides further details of the category tax.
	 */
	public Max35Text getCtgyDtls() {
		return ctgyDtls;
	}
	/**
	 * Provides further details of the category tax.
	 */
	public void setCtgyDtls(Max35Text ctgyDtls) {
		this.ctgyDtls = ctgyDtls;
	}
	/**
	 * Identifies the tax payer status.
	 */
	public Max35Text getDbtrSts() {
		return dbtrSts;
	}
	/**
	 * Identifies the tax payer status.
	 */
	public void setDbtrSts(Max35Text dbtrSts) {
		this.dbtrSts = dbtrSts;
	}
	/**
	 * Tax Certificate Identification Number
	 */
	public Max35Text getCertId() {
		return certId;
	}
	/**
	 * Tax Certificate Identification Number
	 */
	public void setCertId(Max35Text certId) {
		this.certId = certId;
	}
	/**
	 * Reference number associated to the tax report.
	 */
	public Max35Text getFrmsCd() {
		return frmsCd;
	}
	/**
	 * Reference number associated to the tax report.
	 */
	public void setFrmsCd(Max35Text frmsCd) {
		this.frmsCd = frmsCd;
	}
	/**
	 * Provides details on the period.
	 */
	public TaxPeriod1 getPrd() {
		return prd;
	}
	/**
	 * Provides details on the period.
	 */
	public void setPrd(TaxPeriod1 prd) {
		this.prd = prd;
	}
	/**
	 * Tax amount for this record, parsed from and written as TaxAmt at position 7.
	 */
	public TaxAmount1 getTaxAmt() {
		return taxAmt;
	}
	public void setTaxAmt(TaxAmount1 taxAmt) {
		this.taxAmt = taxAmt;
	}
	/**
	 * Provides additional information on the tax record.
	 */
	public Max140Text getAddtlInf() {
		return addtlInf;
	}
	/**
	 * Provides additional information on the tax record.
	 */
	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}
	
	
	//	XML Handling
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Positions 0 to 8 follow Tp, Ctgy, CtgyDtls, DbtrSts, CertId, FrmsCd, Prd, TaxAmt,
		// AddtlInf. printValue writes the same order, so both must change together. Another
		// namespace or name returns null.
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return tp = new Max35Text();
			if("Ctgy".equals(localName) && parser.allowChild(-1, 1))
				return ctgy = new Max35Text();
			if("CtgyDtls".equals(localName) && parser.allowChild(-1, 2))
				return ctgyDtls = new Max35Text();
			if("DbtrSts".equals(localName) && parser.allowChild(-1, 3))
				return dbtrSts = new Max35Text();
			if("CertId".equals(localName) && parser.allowChild(-1, 4))
				return certId = new Max35Text();
			if("FrmsCd".equals(localName) && parser.allowChild(-1, 5))
				return frmsCd = new Max35Text();
			// Prd reuses TaxPeriod1, so its Tp goes through the period code check.
			if("Prd".equals(localName) && parser.allowChild(-1, 6))
				return prd = new TaxPeriod1();
			if("TaxAmt".equals(localName) && parser.allowChild(-1, 7))
				return taxAmt = new TaxAmount1();
			if("AddtlInf".equals(localName) && parser.allowChild(-1, 8))
				return addtlInf = new Max140Text();
		}
		return null;
	}

	/**
	 * Output order matches the parse positions in createChild.
	 */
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
