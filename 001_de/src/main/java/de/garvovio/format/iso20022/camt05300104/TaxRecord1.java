package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Tax record details. 
 */
public class TaxRecord1 extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Type of tax record details. 
	 */
	private Max35Text tp;

	public Max35Text getTp() {
		return tp;
	}

	public void setTp(Max35Text tp) {
		this.tp = tp;
	}

	/**
	 * High level code used to identify the category of tax paid. 
	 */
	private Max35Text ctgy;

	public Max35Text getCtgy() {
		return ctgy;
	}

	public void setCtgy(Max35Text ctgy) {
		this.ctgy = ctgy;
	}

	/**
	 * Further details of the tax record. 
	 */
	private Max35Text ctgyDtls;

	public Max35Text getCtgyDtls() {
		return ctgyDtls;
	}

	public void setCtgyDtls(Max35Text ctgyDtls) {
		this.ctgyDtls = ctgyDtls;
	}

	/**
	 * Identifies the tax payer, tax filer, or tax agent as having a certain role. 
	 */
	private Max35Text dbtrSts;

	public Max35Text getDbtrSts() {
		return dbtrSts;
	}

	public void setDbtrSts(Max35Text dbtrSts) {
		this.dbtrSts = dbtrSts;
	}

	/**
	 * Tax certificate number. 
	 */
	private Max35Text certId;

	public Max35Text getCertId() {
		return certId;
	}

	public void setCertId(Max35Text certId) {
		this.certId = certId;
	}

	/**
	 * Tax form identification number. 
	 */
	private Max35Text frmsCd;

	public Max35Text getFrmsCd() {
		return frmsCd;
	}

	public void setFrmsCd(Max35Text frmsCd) {
		this.frmsCd = frmsCd;
	}

	/**
	 * Provides details of the period to which the tax paid applies. 
	 */
	private TaxPeriod1 prd;

	public TaxPeriod1 getPrd() {
		return prd;
	}

	public void setPrd(TaxPeriod1 prd) {
		this.prd = prd;
	}

	/**
	 * Detailed information on the tax records. 
	 */
	private TaxAmount1 taxAmt;

	public TaxAmount1 getTaxAmt() {
		return taxAmt;
	}

	public void setTaxAmt(TaxAmount1 taxAmt) {
		this.taxAmt = taxAmt;
	}

	/**
	 *  Additional text information. 
	 */
	private Max140Text addtlInf;

	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	/**
	 * Maps nine child names to positions 0 to 8 in the order printValue writes them. Only AddtlInf
	 * is a Max140Text; the other text fields are Max35Text.
	 */
	@Override
	protected BaseElement createChild(ElementParser p, String namespaceURI, String localName, String qName) throws SAXException {
		if (p.isParentUri(namespaceURI)) {
			/*
			 * Type of tax record details. 
			 */
			if ("Tp".equals(localName) && p.allowChild(0)) {
				// Each branch creates a fresh object and overwrites the field, so a repeated
				// element keeps only its last occurrence.
				tp = new Max35Text();
				return tp;
			}
			/*
			 * High level code used to identify the category of tax paid. 
			 */
			if ("Ctgy".equals(localName) && p.allowChild(-1, 1)) {
				ctgy = new Max35Text();
				return ctgy;
			}
			/*
			 * Further details of the tax record. 
			 */
			if ("CtgyDtls".equals(localName) && p.allowChild(-1, 2)) {
				ctgyDtls = new Max35Text();
				return ctgyDtls;
			}
			/*
			 * Identifies the tax payer, tax filer, or tax agent as having a certain role. 
			 */
			if ("DbtrSts".equals(localName) && p.allowChild(-1, 3)) {
				dbtrSts = new Max35Text();
				return dbtrSts;
			}
			/*
			 * Tax certificate number. 
			 */
			if ("CertId".equals(localName) && p.allowChild(-1, 4)) {
				certId = new Max35Text();
				return certId;
			}
			/*
			 * Tax form identification number. 
			 */
			if ("FrmsCd".equals(localName) && p.allowChild(-1, 5)) {
				frmsCd = new Max35Text();
				return frmsCd;
			}
			/*
			 * Provides details of the period to which the tax paid applies. 
			 */
			if ("Prd".equals(localName) && p.allowChild(-1, 6)) {
				// Prd is a TaxPeriod1, so a Tp inside it is limited to the allowed period codes.
				prd = new TaxPeriod1();
				return prd;
			}
			/*
			 * Detailed information on the tax records. 
			 */
			if ("TaxAmt".equals(localName) && p.allowChild(-1, 7)) {
				// TaxAmt holds a single TaxAmount1. A second TaxAmt start replaces it rather than
				// adding to a list.
				taxAmt = new TaxAmount1();
				return taxAmt;
			}
			/*
			 *  Additional text information. 
			 */
			if ("AddtlInf".equals(localName) && p.allowChild(-1, 8)) {
				addtlInf = new Max140Text();
				return addtlInf;
			}
		}
		return null;
	}

	/**
	 * Output order is fixed here and must match the positions above. Reordering these lines
	 * changes the XML.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null, "Tp", tp);
		writer.writeElement(null, "Ctgy", ctgy);
		writer.writeElement(null, "CtgyDtls", ctgyDtls);
		writer.writeElement(null, "DbtrSts", dbtrSts);
		writer.writeElement(null, "CertId", certId);
		writer.writeElement(null, "FrmsCd", frmsCd);
		writer.writeElement(null, "Prd", prd);
		writer.writeElement(null, "TaxAmt", taxAmt);
		writer.writeElement(null, "AddtlInf", addtlInf);
	}
}
