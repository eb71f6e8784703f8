package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * 
 * Details of a tax record.
 * 
 */
public class TaxRecord2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text tp;
	private Max35Text ctgy;
	private Max35Text ctgyDtls;
	private Max35Text dbtrSts;
	private Max35Text certId;
	private Max35Text frmsCd;
	private TaxPeriod2 prd;
	private TaxAmount2 taxAmt;
	private Max140Text addtlInf;

	/**
	 * Identifies the type of record.
	 */
	public Max35Text getTp() {
		return tp;
	}

	/**
	 * Identifies the type of record.
	 */
	public void setTp(Max35Text value) {
		this.tp = value;
	}

	/**
	 * Provides the category of tax (s), as identified by the taxing authority.
	 */
	public Max35Text getCtgy() {
		return ctgy;
	}

	/**
	 * Provides the category of tax (s), as identified by the taxing authority.
	 */
	public void setCtgy(Max35Text value) {
		this.ctgy = value;
	}

	/**
	 * Second element of the category of tax.
	 */
	public Max35Text getCtgyDtls() {
		return ctgyDtls;
	}

	/**
	 * Second element of the category of tax.
	 */
	public void setCtgyDtls(Max35Text value) {
		this.ctgyDtls = value;
	}

	/**
	 * Provides debtor status.
	 */
	public Max35Text getDbtrSts() {
		return dbtrSts;
	}

	/**
	 * Provides debtor status.
	 */
	public void setDbtrSts(Max35Text value) {
		this.dbtrSts = value;
	}

	/**
	 * Provides the certificate number of the taxpayer.
	 */
	public Max35Text getCertId() {
		return certId;
	}

	/**
	 * Provides the certificate number of the taxpayer.
	 */
	public void setCertId(Max35Text value) {
		this.certId = value;
	}

	/**
	 * Provides the code of the Form.
	 */
	public Max35Text getFrmsCd() {
		return frmsCd;
	}

	/**
	 * Provides the code of the Form.
	 */
	public void setFrmsCd(Max35Text value) {
		this.frmsCd = value;
	}

	/**
	 * Provides the period related information for the tax record.
	 */
	public TaxPeriod2 getPrd() {
		return prd;
	}

	/**
	 * Provides the period related information for the tax record.
	 */
	public void setPrd(TaxPeriod2 value) {
		this.prd = value;
	}

	/**
	 * Provides the amount related information for the tax record.
	 */
	public TaxAmount2 getTaxAmt() {
		return taxAmt;
	}

	/**
	 * Provides the amount related information for the tax record.
	 */
	public void setTaxAmt(TaxAmount2 value) {
		this.taxAmt = value;
	}

	/**
	 * Provides additional information to complement the tax record information.
	 */
	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	/**
	 * Provides additional information to complement the tax record information.
	 */
	public void setAddtlInf(Max140Text value) {
		this.addtlInf = value;
	}

	/**
	 * Positions passed to allowChild run 0 to 8 in field order, Tp through AddtlInf, which is also
	 * the write order in printValue. Inserting a child means renumbering every later tag and
	 * keeping both methods in step.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String tag, String qname)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(tag)) {
				// Tp comes first, so it passes only index 0; every later tag passes -1 together
				// with its own index.
				if (!parser.allowChild(0)) return null;
				tp = new Max35Text();
				return tp;
			}
			if ("Ctgy".equals(tag)) {
				if (!parser.allowChild(-1,1)) return null;
				ctgy = new Max35Text();
				return ctgy;
			}
			if ("CtgyDtls".equals(tag)) {
				if (!parser.allowChild(-1,2)) return null;
				ctgyDtls = new Max35Text();
				return ctgyDtls;
			}
			if ("DbtrSts".equals(tag)) {
				if (!parser.allowChild(-1,3)) return null;
				dbtrSts = new Max35Text();
				return dbtrSts;
			}
			if ("CertId".equals(tag)) {
				if (!parser.allowChild(-1,4)) return null;
				certId = new Max35Text();
				return certId;
			}
			if ("FrmsCd".equals(tag)) {
				if (!parser.allowChild(-1,5)) return null;
				frmsCd = new Max35Text();
				return frmsCd;
			}
			// Prd builds a new TaxPeriod2, which parses its own Yr, Tp and FrToDt children. A
			// repeated Prd that is accepted replaces the earlier period.
			if ("Prd".equals(tag)) {
				if (!parser.allowChild(-1,6)) return null;
				prd = new TaxPeriod2();
				return prd;
			}
			if ("TaxAmt".equals(tag)) {
				if (!parser.allowChild(-1,7)) return null;
				taxAmt = new TaxAmount2();
				return taxAmt;
			}
			// AddtlInf is the only Max140Text child; all other text children are Max35Text.
			if ("AddtlInf".equals(tag)) {
				if (!parser.allowChild(-1,8)) return null;
				addtlInf = new Max140Text();
				return addtlInf;
			}
		}
		// Unknown tags, or tags outside the parent namespace, yield null.
		return null;
	}
	
	/**
	 * There is no endElement override, so no child is checked as mandatory when the record closes.
	 */
	protected void printValue(XmlWriter printer) {
		printer.writeNamespacedElement(null,"Tp",tp);
		printer.writeNamespacedElement(null,"Ctgy",ctgy);
		printer.writeNamespacedElement(null,"CtgyDtls",ctgyDtls);
		printer.writeNamespacedElement(null,"DbtrSts",dbtrSts);
		printer.writeNamespacedElement(null,"CertId",certId);
		printer.writeNamespacedElement(null,"FrmsCd",frmsCd);
		printer.writeNamespacedElement(null,"Prd",prd);
		printer.writeNamespacedElement(null,"TaxAmt",taxAmt);
		printer.writeNamespacedElement(null,"AddtlInf",addtlInf);
	}	
}
