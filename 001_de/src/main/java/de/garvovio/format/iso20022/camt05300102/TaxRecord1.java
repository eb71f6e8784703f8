/*
 * Holds one tax record. It has six Max35Text children (Tp, Ctgy, CtgyDtls, DbtrSts, CertId,
 * FrmsCd), a TaxPeriod1 under Prd, a TaxAmount1 under TaxAmt, and AddtlInf text. TaxInformation3
 * appends one of these to its list for each Rcrd element. createChild builds the child for each
 * recognised name at positions 0 through 8 and stores it in its field. printValue writes the nine
 * children back in that same order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxRecord1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private Max35Text ctgy;
	private Max35Text ctgyDtls;
	private Max35Text dbtrSts;
	private Max35Text certId;
	private Max35Text frmsCd;
	/**
	 * Prd and TaxAmt are nested structures, and TaxAmt in turn carries its own list of Dtls
	 * entries.
	 */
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
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Tp takes index 0 alone. The others pass -1 and their position, from 1 for Ctgy up to
			// 8 for AddtlInf.
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new Max35Text();
			}
			if ("Ctgy".equals(localName) && parser.allowChild(-1, 1)) {
				return ctgy = new Max35Text();
			}
			if ("CtgyDtls".equals(localName) && parser.allowChild(-1, 2)) {
				return ctgyDtls = new Max35Text();
			}
			if ("DbtrSts".equals(localName) && parser.allowChild(-1, 3)) {
				return dbtrSts = new Max35Text();
			}
			if ("CertId".equals(localName) && parser.allowChild(-1, 4)) {
				return certId = new Max35Text();
			}
			if ("FrmsCd".equals(localName) && parser.allowChild(-1, 5)) {
				return frmsCd = new Max35Text();
			}
			if ("Prd".equals(localName) && parser.allowChild(-1, 6)) {
				return prd = new TaxPeriod1();
			}
			// If the parser admits a second TaxAmt, it replaces the stored TaxAmount1 together
			// with every Dtls entry already collected in it.
			if ("TaxAmt".equals(localName) && parser.allowChild(-1, 7)) {
				return taxAmt = new TaxAmount1();
			}
			if ("AddtlInf".equals(localName) && parser.allowChild(-1, 8)) {
				return addtlInf = new Max140Text();
			}
		}
		// Returned for any other name or namespace, or when the parser's check refuses the child.
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Tp", tp);
		xw.writeNamespacedElement(null, "Ctgy", ctgy);
		xw.writeNamespacedElement(null, "CtgyDtls", ctgyDtls);
		xw.writeNamespacedElement(null, "DbtrSts", dbtrSts);
		xw.writeNamespacedElement(null, "CertId", certId);
		xw.writeNamespacedElement(null, "FrmsCd", frmsCd);
		xw.writeNamespacedElement(null, "Prd", prd);
		xw.writeNamespacedElement(null, "TaxAmt", taxAmt);
		// AddtlInf, the only Max140Text child, is written last to match index 8.
		xw.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}
}
