package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * TaxRecord1.<br />
 * <p>
 * <center>
 * <table>
 * <tr>
 * <td align="center" height="20" bgcolor="#dddddd">Message Item</td>
 * <td align="center" height="20" bgcolor="#dddddd">Mult.</td>
 * <td align="center" height="20" bgcolor="#dddddd">XML Tag</td>
 * </tr>
 * <tr>
 * <td height="20">Type</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;Tp&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Category</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;Ctgy&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Category details</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;CtgyDtls&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Debtor status</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;DbtrSts&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Certificate identification</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;CertId&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Forms code</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;FrmsCd&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Period</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;Prd&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Amount</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;TaxAmt&gt</td>
 * </tr>
 * <tr>
 * <td height="20">Additional information</td>
 * <td height="20">[0..1]</td>
 * <td height="20">&lt;AddtlInf&gt</td>
 * </tr>
 * </table>
 * </center>
 */
public class TaxRecord1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Type <Tp>
	 */
	private Max35Text tp;

	public Max35Text getTp() {
		return tp;
	}

	public void setTp(Max35Text tp) {
		this.tp = tp;
	}

	/**
	 * Category <Ctgy>
	 */
	private Max35Text ctgy;

	public Max35Text getCtgy() {
		return ctgy;
	}

	public void setCtgy(Max35Text ctgy) {
		this.ctgy = ctgy;
	}

	/**
	 * Category details <CtgyDtls>
	 */
	private Max35Text ctgyDtls;

	public Max35Text getCtgyDtls() {
		return ctgyDtls;
	}

	public void setCtgyDtls(Max35Text ctgyDtls) {
		this.ctgyDtls = ctgyDtls;
	}

	/**
	 * Debtor status <DbtrSts>
	 */
	private Max35Text dbtrSts;

	public Max35Text getDbtrSts() {
		return dbtrSts;
	}

	public void setDbtrSts(Max35Text dbtrSts) {
		this.dbtrSts = dbtrSts;
	}

	/**
	 * Certificate identification <CertId>
	 */
	private Max35Text certId;

	public Max35Text getCertId() {
		return certId;
	}

	public void setCertId(Max35Text certId) {
		this.certId = certId;
	}

	/**
	 * Forms code <FrmsCd>
	 */
	private Max35Text frmsCd;

	public Max35Text getFrmsCd() {
		return frmsCd;
	}

	public void setFrmsCd(Max35Text frmsCd) {
		this.frmsCd = frmsCd;
	}

	/**
	 * Period <Prd>
	 */
	private TaxPeriod1 prd;

	public TaxPeriod1 getPrd() {
		return prd;
	}

	public void setPrd(TaxPeriod1 prd) {
		this.prd = prd;
	}

	/**
	 * Amount <TaxAmt>
	 */
	private TaxAmount1 taxAmt;

	public TaxAmount1 getTaxAmt() {
		return taxAmt;
	}

	public void setTaxAmt(TaxAmount1 taxAmt) {
		this.taxAmt = taxAmt;
	}

	/**
	 * Additional information <AddtlInf>
	 */
	private Max140Text addtlInf;

	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri,	String localName, String name) throws SAXException {
		// Only names in the parent's namespace are matched. Anything else returns null.
		if (ep.isParentUri(uri)) {
			// The allowChild indexes run 0 to 8 in the same order as the writes in printValue,
			// with Tp first and AddtlInf last. Inserting a child means shifting every later index.
			if ("Tp".equals(localName) && ep.allowChild(0)) {
				// Each branch assigns the field before returning it, so a repeated tag, if
				// admitted, replaces the earlier value.
				return tp = new Max35Text();
			}
			if ("Ctgy".equals(localName) && ep.allowChild(-1, 1)) {
				return ctgy = new Max35Text();
			}
			if ("CtgyDtls".equals(localName) && ep.allowChild(-1, 2)) {
				return ctgyDtls = new Max35Text();
			}
			if ("DbtrSts".equals(localName) && ep.allowChild(-1, 3)) {
				return dbtrSts = new Max35Text();
			}
			if ("CertId".equals(localName) && ep.allowChild(-1, 4)) {
				return certId = new Max35Text();
			}
			if ("FrmsCd".equals(localName) && ep.allowChild(-1, 5)) {
				return frmsCd = new Max35Text();
			}
			if ("Prd".equals(localName) && ep.allowChild(-1, 6)) {
				// Prd is a TaxPeriod1, which parses its own Yr, Tp and FrToDt children.
				return prd = new TaxPeriod1();
			}
			if ("TaxAmt".equals(localName) && ep.allowChild(-1, 7)) {
				return taxAmt = new TaxAmount1();
			}
			if ("AddtlInf".equals(localName) && ep.allowChild(-1, 8)) {
				// AddtlInf is the only Max140Text here. All other text children are Max35Text.
				return addtlInf = new Max140Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// Every child is [0..1], so any field may be null when this runs.
		xw.writeElement(null, "Tp", tp);
		xw.writeElement(null, "Ctgy", ctgy);
		xw.writeElement(null, "CtgyDtls", ctgyDtls);
		xw.writeElement(null, "DbtrSts", dbtrSts);
		xw.writeElement(null, "CertId", certId);
		xw.writeElement(null, "FrmsCd", frmsCd);
		xw.writeElement(null, "Prd", prd);
		xw.writeElement(null, "TaxAmt", taxAmt);
		xw.writeElement(null, "AddtlInf", addtlInf);
	}
}
