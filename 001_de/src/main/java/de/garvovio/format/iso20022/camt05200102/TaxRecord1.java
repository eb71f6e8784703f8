/*
 * Holds one tax record: six text fields, a nested period, a nested tax amount and additional text.
 * createChild maps each child name to its field and checks it against a fixed position from 0 to
 * 8. printValue writes the same nine names in that position order. Prd and TaxAmt are filled by
 * TaxPeriod1 and TaxAmount1 once returned to the parser. This class keeps no list, so every field
 * holds at most one value at a time.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxRecord1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text	tp;
	private Max35Text	ctgy;
	private Max35Text	ctgyDtls;
	private Max35Text	dbtrSts;
	private Max35Text	certId;
	private Max35Text	frmsCd;
	/**
	 * Period parsed by TaxPeriod1, whose Tp child is limited to the codes in TaxRecordPeriod1Code.
	 */
	private TaxPeriod1	prd;
	/**
	 * Nested TaxAmount1 that carries its own rate, amounts and detail list.
	 */
	private TaxAmount1	taxAmt;
	private Max140Text	addtlInf;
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
	protected BaseElement createChild(ElementParser p, String parentUri,
			String localName, String qName)
	throws SAXException {
		if(p.isParentUri(parentUri)) {
			// Six of the children share the Max35Text type, so they are told apart only by local
			// name and position: Tp 0, Ctgy 1, CtgyDtls 2, DbtrSts 3, CertId 4, FrmsCd 5, Prd 6,
			// TaxAmt 7, AddtlInf 8.
			if("Tp".equals(localName) && p.allowChild(0))
				return tp = new Max35Text();
			else if("Ctgy".equals(localName) && p.allowChild(-1, 1))
				return ctgy = new Max35Text();
			else if("CtgyDtls".equals(localName) && p.allowChild(-1, 2))
				return ctgyDtls = new Max35Text();
			else if("DbtrSts".equals(localName) && p.allowChild(-1, 3))
				return dbtrSts = new Max35Text();
			else if("CertId".equals(localName) && p.allowChild(-1, 4))
				return certId = new Max35Text();
			else if("FrmsCd".equals(localName) && p.allowChild(-1, 5))
				return frmsCd = new Max35Text();
			else if("Prd".equals(localName) && p.allowChild(-1, 6))
				return prd = new TaxPeriod1();
			else if("TaxAmt".equals(localName) && p.allowChild(-1, 7))
				return taxAmt = new TaxAmount1();
			else if("AddtlInf".equals(localName) && p.allowChild(-1, 8))
				return addtlInf = new Max140Text();
		}
		return null;
	}
	@Override
	protected void printValue(XmlWriter w) {
		// This sequence mirrors the positions in createChild. Moving a line changes where the
		// element appears in output.
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Ctgy", ctgy);
		w.writeNamespacedElement(null, "CtgyDtls", ctgyDtls);
		w.writeNamespacedElement(null, "DbtrSts", dbtrSts);
		w.writeNamespacedElement(null, "CertId", certId);
		w.writeNamespacedElement(null, "FrmsCd", frmsCd);
		w.writeNamespacedElement(null, "Prd", prd);
		w.writeNamespacedElement(null, "TaxAmt", taxAmt);
		w.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}
	

}
