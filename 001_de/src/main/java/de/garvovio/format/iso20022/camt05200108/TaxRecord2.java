package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide details on the tax record.
 */
public class TaxRecord2 extends BaseElement {
    /**
     * Fixed serialization version. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifies the type of tax paid, for example, Income Tax.
     */
    private Max35Text tp;

    /**
     * Tax authority that assigns the tax category, if applicable, for example, 
     * Internal Revenue Service.
     */
    private Max35Text ctgy;

    /**
     * Provides the local details of the category of tax.
     */
    private Max35Text ctgyDtls;

    /**
     * Provides the activity, or code, that identifies the status of the debtor.
     */
    private Max35Text dbtrSts;

    /**
     * Provides the identification codes for Federal Taxes Only, for example, State, 
     * Employer ID Number, Employment ID Code, Clock Number, Pension Scheme 
     * Reference, Documentary Reference.
     */
    private Max35Text certId;

    /**
     * Provides the information describing a specific form and form attributes.
     */
    private Max35Text frmsCd;

    /**
     * Provides the period of time related to the tax payment, including year, 
     * sequence, type, and the date range.
     */
    private TaxPeriod2 prd;

    /**
     * Provides tax payment amounts (total, taxable and tax) and related rate and 
     * date details.
     */
    private TaxAmount2 taxAmt;

    /**
     * Provides additional tax-related information.
     */
    private Max140Text addtlInf;
    
    /**
     * Identifies the type of tax paid, for example, Income Tax.
     */
    public Max35Text getTp() {
        return tp;
    }
    /**
     * Identifies the type of tax paid, for example, Income Tax.
     */
    public void setTp(Max35Text tp) {
        this.tp = tp;
    }
    
    /**
     * Tax authority that assigns the tax category, if applicable, for example, 
     * Internal Revenue Service.
     */
    public Max35Text getCtgy() {
        return ctgy;
    }
    /**
     * Tax authority that assigns the tax category, if applicable, for example, 
     * Internal Revenue Service.
     */
    public void setCtgy(Max35Text ctgy) {
        this.ctgy = ctgy;
    }
    
    /**
     * Provides the local details of the category of tax.
     */
    public Max35Text getCtgyDtls() {
        return ctgyDtls;
    }
    /**
     * Provides the local details of the category of tax.
     */
    public void setCtgyDtls(Max35Text ctgyDtls) {
        this.ctgyDtls = ctgyDtls;
    }
    
    /**
     * Provides the activity, or code, that identifies the status of the debtor.
     */
    public Max35Text getDbtrSts() {
        return dbtrSts;
    }
    /**
     * Provides the activity, or code, that identifies the status of the debtor.
     */
    public void setDbtrSts(Max35Text dbtrSts) {
        this.dbtrSts = dbtrSts;
    }
    
    /**
     * Provides the identification codes for Federal Taxes Only, for example, State, 
     * Employer ID Number, Employment ID Code, Clock Number, Pension Scheme 
     * Reference, Documentary Reference.
     */
    public Max35Text getCertId() {
        return certId;
    }
    /**
     * Provides the identification codes for Federal Taxes Only, for example, State, 
     * Employer ID Number, Employment ID Code, Clock Number, Pension Scheme 
     * Reference, Documentary Reference.
     */
    public void setCertId(Max35Text certId) {
        this.certId = certId;
    }
    
    /**
     * Provides the information describing a specific form and form attributes.
     */
    public Max35Text getFrmsCd() {
        return frmsCd;
    }
    /**
     * Provides the information describing a specific form and form attributes.
     */
    public void setFrmsCd(Max35Text frmsCd) {
        this.frmsCd = frmsCd;
    }
    
    /**
     * Provides the period of time related to the tax payment, including year, 
     * sequence, type, and the date range.
     */
    public TaxPeriod2 getPrd() {
        return prd;
    }
    /**
     * Provides the period of time related to the tax payment, including year, 
     * sequence, type, and the date range.
     */
    public void setPrd(TaxPeriod2 prd) {
        this.prd = prd;
    }
    
    /**
     * Provides tax payment amounts (total, taxable and tax) and related rate and 
     * date details.
     */
    public TaxAmount2 getTaxAmt() {
        return taxAmt;
    }
    /**
     * Provides tax payment amounts (total, taxable and tax) and related rate and 
     * date details.
     */
    public void setTaxAmt(TaxAmount2 taxAmt) {
        this.taxAmt = taxAmt;
    }
    
    /**
     * Provides additional tax-related information.
     */
    public Max140Text getAddtlInf() {
        return addtlInf;
    }
    /**
     * Provides additional tax-related information.
     */
    public void setAddtlInf(Max140Text addtlInf) {
        this.addtlInf = addtlInf;
    }
    
    /**
     * Maps each child name in the parent's namespace to a new field value and returns it to the
     * parser. The second number passed to allowChild counts up from 0 to 8 in the same order that
     * printValue writes the elements. A new child needs its slot in both places.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Tp".equals(localName) && parser.allowChild(0) ) {
                // The field takes the new instance before it is filled. If a second Tp is
                // accepted, it replaces the first one in the field.
                return tp = new Max35Text();
            }
            // Ctgy and every later child pass -1 first and their own index second; only Tp at
            // index 0 passes a single number.
            if ("Ctgy".equals(localName) && parser.allowChild(-1, 1) ) {
                return ctgy = new Max35Text();
            }
            if ("CtgyDtls".equals(localName) && parser.allowChild(-1, 2) ) {
                return ctgyDtls = new Max35Text();
            }
            if ("DbtrSts".equals(localName) && parser.allowChild(-1, 3) ) {
                return dbtrSts = new Max35Text();
            }
            if ("CertId".equals(localName) && parser.allowChild(-1, 4) ) {
                return certId = new Max35Text();
            }
            if ("FrmsCd".equals(localName) && parser.allowChild(-1, 5) ) {
                return frmsCd = new Max35Text();
            }
            if ("Prd".equals(localName) && parser.allowChild(-1, 6) ) {
                return prd = new TaxPeriod2();
            }
            if ("TaxAmt".equals(localName) && parser.allowChild(-1, 7) ) {
                return taxAmt = new TaxAmount2();
            }
            if ("AddtlInf".equals(localName) && parser.allowChild(-1, 8) ) {
                return addtlInf = new Max140Text();
            }
        }
        // Any other name or namespace gets null. This method raises no error for it.
        return null;
    }
    
    /**
     * Writes the nine children in the order createChild numbers them, so a written record reads
     * back with the same indexes. Every field has a setter and this class adds no endElement
     * check, so any of them may be null when this runs.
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
