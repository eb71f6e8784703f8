/*
 * Carries one record of nine children: six Max35Text fields, a nested TaxPeriod1 under Prd, a
 * TaxAmount1 under TaxAmt and a Max140Text under AddtlInf. While parsing, createChild matches each
 * start tag in the parent's namespace, creates the typed value, stores it in its field and returns
 * it. printValue writes the same nine names back in the same sequence. Because Prd reuses
 * TaxPeriod1, a record's period carries a Tp code that is limited to the set in
 * TaxRecordPeriod1Code.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxRecord1 extends BaseElement {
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

	public Max35Text getTp() {
		return tp;
	}

	public void setTp(Max35Text tp) {
		this.tp = tp;
	}

	public Max35Text getCtgy() {
		return ctgy;
	}

	public void setCtgy(Max35Text ctgy) {
		this.ctgy = ctgy;
	}

	public Max35Text getCtgyDtls() {
		return ctgyDtls;
	}

	public void setCtgyDtls(Max35Text ctgyDtls) {
		this.ctgyDtls = ctgyDtls;
	}

	public Max35Text getDbtrSts() {
		return dbtrSts;
	}

	public void setDbtrSts(Max35Text dbtrSts) {
		this.dbtrSts = dbtrSts;
	}

	public Max35Text getCertId() {
		return certId;
	}

	public void setCertId(Max35Text certId) {
		this.certId = certId;
	}

	public Max35Text getFrmsCd() {
		return frmsCd;
	}

	public void setFrmsCd(Max35Text frmsCd) {
		this.frmsCd = frmsCd;
	}

	public TaxPeriod1 getPrd() {
		return prd;
	}

	public void setPrd(TaxPeriod1 prd) {
		this.prd = prd;
	}

	public TaxAmount1 getTaxAmt() {
		return taxAmt;
	}

	public void setTaxAmt(TaxAmount1 taxAmt) {
		this.taxAmt = taxAmt;
	}

	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Elements from another namespace are not matched here and get null, the same result as an
		// unknown name or a child that allowChild turns down.
		if (parser.isParentUri(uri)) {
			// Indices run from 0 to 8 in declaration order, with Tp at 0 and AddtlInf at 8. A new
			// child must get its index by position and a matching write at the same place in
			// printValue.
			if ("Tp".equals(localName) && parser.allowChild(0))
				return tp = new Max35Text();
			else if ("Ctgy".equals(localName) && parser.allowChild(-1, 1))
				return ctgy = new Max35Text();
			else if ("CtgyDtls".equals(localName) && parser.allowChild(-1, 2))
				return ctgyDtls = new Max35Text();
			else if ("DbtrSts".equals(localName) && parser.allowChild(-1, 3))
				return dbtrSts = new Max35Text();
			else if ("CertId".equals(localName) && parser.allowChild(-1, 4))
				return certId = new Max35Text();
			else if ("FrmsCd".equals(localName) && parser.allowChild(-1, 5))
				return frmsCd = new Max35Text();
			else if ("Prd".equals(localName) && parser.allowChild(-1, 6))
				return prd = new TaxPeriod1();
			else if ("TaxAmt".equals(localName) && parser.allowChild(-1, 7))
				return taxAmt = new TaxAmount1();
			else if ("AddtlInf".equals(localName) && parser.allowChild(-1, 8))
				return addtlInf = new Max140Text();
		}

		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// The write order mirrors the allowChild indices, from Tp at 0 through AddtlInf at 8.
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
