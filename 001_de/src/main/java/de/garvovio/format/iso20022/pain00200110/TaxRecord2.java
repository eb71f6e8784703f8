/*
 * Holds one record: six Max35Text fields (Tp, Ctgy, CtgyDtls, DbtrSts, CertId, FrmsCd), a
 * TaxPeriod2 under Prd, a TaxAmount2 under TaxAmt and Max140Text under AddtlInf. It is the entry
 * type of the TaxInformation7 record list and nests the period and amount types. createChild
 * checks nine names at positions 0 to 8, in field order, and creates and stores the child object
 * once the parser allows that position. printValue writes them back in the same order.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class TaxRecord2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the Tp of TaxAmountAndType1, this Tp is a plain Max35Text, not a choice.
	 */
	private Max35Text tp;
	private Max35Text ctgy;
	private Max35Text ctgyDtls;
	private Max35Text dbtrSts;
	private Max35Text certId;
	private Max35Text frmsCd;
	private TaxPeriod2 prd;
	private TaxAmount2 taxAmt;
	private Max140Text addtlInf;
	public Max35Text getTp() {
		return tp;
	}
	public void setTp(Max35Text value) {
		this.tp = value;
	}
	public Max35Text getCtgy() {
		return ctgy;
	}
	public void setCtgy(Max35Text value) {
		this.ctgy = value;
	}
	public Max35Text getCtgyDtls() {
		return ctgyDtls;
	}
	public void setCtgyDtls(Max35Text value) {
		this.ctgyDtls = value;
	}
	public Max35Text getDbtrSts() {
		return dbtrSts;
	}
	public void setDbtrSts(Max35Text value) {
		this.dbtrSts = value;
	}
	public Max35Text getCertId() {
		return certId;
	}
	public void setCertId(Max35Text value) {
		this.certId = value;
	}
	public Max35Text getFrmsCd() {
		return frmsCd;
	}
	public void setFrmsCd(Max35Text value) {
		this.frmsCd = value;
	}
	public TaxPeriod2 getPrd() {
		return prd;
	}
	public void setPrd(TaxPeriod2 value) {
		this.prd = value;
	}
	public TaxAmount2 getTaxAmt() {
		return taxAmt;
	}
	public void setTaxAmt(TaxAmount2 value) {
		this.taxAmt = value;
	}
	public Max140Text getAddtlInf() {
		return addtlInf;
	}
	public void setAddtlInf(Max140Text value) {
		this.addtlInf = value;
	}
	
	
	/**
	 * Indices 0 to 8 follow the field order, and printValue repeats that order. Adding a child
	 * means updating both places consistently.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String local, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			{
				int c = 0;
				// Tp is the only candidate checked with allowChild(c) alone; the other eight pass
				// -1 before their index.
				if ("Tp".equals(local) && parser.allowChild(c)) {
					Max35Text e = new Max35Text();
					this.tp = e;
					return e;
				}
			}
			{
				int c = 1;
				if ("Ctgy".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.ctgy = e;
					return e;
				}
			}
			{
				int c = 2;
				if ("CtgyDtls".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.ctgyDtls = e;
					return e;
				}
			}
			{
				int c = 3;
				if ("DbtrSts".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.dbtrSts = e;
					return e;
				}
			}
			{
				int c = 4;
				if ("CertId".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.certId = e;
					return e;
				}
			}
			{
				int c = 5;
				if ("FrmsCd".equals(local) && parser.allowChild(-1, c)) {
					Max35Text e = new Max35Text();
					this.frmsCd = e;
					return e;
				}
			}
			{
				int c = 6;
				// Creates a TaxPeriod2, whose own createChild recognises Yr, Tp and FrToDt.
				if ("Prd".equals(local) && parser.allowChild(-1, c)) {
					TaxPeriod2 e = new TaxPeriod2();
					this.prd = e;
					return e;
				}
			}
			{
				int c = 7;
				// Creates a TaxAmount2, whose own createChild recognises Rate, TaxblBaseAmt,
				// TtlAmt and repeated Dtls.
				if ("TaxAmt".equals(local) && parser.allowChild(-1, c)) {
					TaxAmount2 e = new TaxAmount2();
					this.taxAmt = e;
					return e;
				}
			}
			{
				int c = 8;
				if ("AddtlInf".equals(local) && parser.allowChild(-1, c)) {
					Max140Text e = new Max140Text();
					this.addtlInf = e;
					return e;
				}
			}
		}

		// Reached for a foreign namespace, an unlisted name, or a position the parser refuses.
		return null;
	}

	/**
	 * Writes the fields in index order 0 to 8, so a record parsed from XML prints its children in
	 * the same sequence.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Tp", this.tp);
		out.writeElement(null, "Ctgy", this.ctgy);
		out.writeElement(null, "CtgyDtls", this.ctgyDtls);
		out.writeElement(null, "DbtrSts", this.dbtrSts);
		out.writeElement(null, "CertId", this.certId);
		out.writeElement(null, "FrmsCd", this.frmsCd);
		out.writeElement(null, "Prd", this.prd);
		out.writeElement(null, "TaxAmt", this.taxAmt);
		out.writeElement(null, "AddtlInf", this.addtlInf);
	}
}
