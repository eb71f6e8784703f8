/*
 * Holds a single tax record of nine children: six Max35Text fields, a TaxPeriod1, a TaxAmount1 and
 * a Max140Text. When an element starts, createChild maps its name to a field, stores a fresh
 * object there and returns it, so the parser fills the same instance the getters expose.
 * printValue writes the nine fields in the same order. TaxInformation3 keeps a list of these and
 * creates one for each Rcrd element.
 */
package de.garvovio.format.iso20022.camt05400104;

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

    /**
     * A nested TaxPeriod1, so parsing a Prd child goes on into that class's createChild for Yr, Tp
     * and FrToDt.
     */
    private TaxPeriod1 prd;

    /**
     * A nested TaxAmount1 that the parser fills through that class's own hooks.
     */
    private TaxAmount1 taxAmt;

    /**
     * The only Max140Text field here; all the other text children are Max35Text.
     */
    private Max140Text addtlInf;


    /**
     * Returns the Tp.
     */
    public Max35Text getTp() {
    	return tp;
    }

    public void setTp(Max35Text Tp) {
    	this.tp = Tp;
    }

    /**
     * Returns the Ctgy.
     */
    public Max35Text getCtgy() {
    	return ctgy;
    }

    public void setCtgy(Max35Text Ctgy) {
    	this.ctgy = Ctgy;
    }

    /**
     * Returns the CtgyDtls.
     */
    public Max35Text getCtgyDtls() {
    	return ctgyDtls;
    }

    public void setCtgyDtls(Max35Text CtgyDtls) {
    	this.ctgyDtls = CtgyDtls;
    }

    /**
     * Returns the DbtrSts.
     */
    public Max35Text getDbtrSts() {
    	return dbtrSts;
    }

    public void setDbtrSts(Max35Text DbtrSts) {
    	this.dbtrSts = DbtrSts;
    }

    /**
     * Returns the CertId.
     */
    public Max35Text getCertId() {
    	return certId;
    }

    public void setCertId(Max35Text CertId) {
    	this.certId = CertId;
    }

    /**
     * Returns the FrmsCd.
     */
    public Max35Text getFrmsCd() {
    	return frmsCd;
    }

    public void setFrmsCd(Max35Text FrmsCd) {
    	this.frmsCd = FrmsCd;
    }

    /**
     * Returns the Prd.
     */
    public TaxPeriod1 getPrd() {
    	return prd;
    }

    public void setPrd(TaxPeriod1 Prd) {
    	this.prd = Prd;
    }

    /**
     * Returns the TaxAmt.
     */
    public TaxAmount1 getTaxAmt() {
    	return taxAmt;
    }

    public void setTaxAmt(TaxAmount1 TaxAmt) {
    	this.taxAmt = TaxAmt;
    }

    /**
     * Returns the AddtlInf.
     */
    public Max140Text getAddtlInf() {
    	return addtlInf;
    }

    public void setAddtlInf(Max140Text AddtlInf) {
    	this.addtlInf = AddtlInf;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String nameSpace,
    	     String localName, String qName) throws SAXException {
        // Anything outside the parent namespace, or a name not listed, drops to the null return.
        if (parser.isParentUri(nameSpace)) {
            // Tp is checked at position 0 and each later branch at the next number, up to AddtlInf
            // at 8; a new child must get a number that fits this run and a matching printValue
            // line.
            if ("Tp".equals(localName) && parser.allowChild(0)) {
                return this.tp = new Max35Text();
            } else if ("Ctgy".equals(localName) && parser.allowChild(-1, 1)) {
                return this.ctgy = new Max35Text();
            } else if ("CtgyDtls".equals(localName) && parser.allowChild(-1, 2)) {
                return this.ctgyDtls = new Max35Text();
            } else if ("DbtrSts".equals(localName) && parser.allowChild(-1, 3)) {
                return this.dbtrSts = new Max35Text();
            } else if ("CertId".equals(localName) && parser.allowChild(-1, 4)) {
                return this.certId = new Max35Text();
            } else if ("FrmsCd".equals(localName) && parser.allowChild(-1, 5)) {
                return this.frmsCd = new Max35Text();
            } else if ("Prd".equals(localName) && parser.allowChild(-1, 6)) {
                // An allowed Prd that repeats replaces the stored TaxPeriod1 with a fresh one.
                return this.prd = new TaxPeriod1();
            } else if ("TaxAmt".equals(localName) && parser.allowChild(-1, 7)) {
                return this.taxAmt = new TaxAmount1();
            } else if ("AddtlInf".equals(localName) && parser.allowChild(-1, 8)) {
                return this.addtlInf = new Max140Text();
            }
        }
        return null;
    }


    @Override
    protected void printValue(XmlWriter out) {
        // Written in the same order as the position numbers in createChild, from Tp through
        // AddtlInf.
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Ctgy", ctgy);
        out.writeNamespacedElement(null, "CtgyDtls", ctgyDtls);
        out.writeNamespacedElement(null, "DbtrSts", dbtrSts);
        out.writeNamespacedElement(null, "CertId", certId);
        out.writeNamespacedElement(null, "FrmsCd", frmsCd);
        out.writeNamespacedElement(null, "Prd", prd);
        out.writeNamespacedElement(null, "TaxAmt", taxAmt);
        out.writeNamespacedElement(null, "AddtlInf", addtlInf);
    }

}
