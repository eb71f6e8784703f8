/*
 * Models mandate details with two required children, MndtId and DtOfSgntr, and, per the schema
 * comments, three optional ones: AmdmntInd, AmdmntInfDtls and ElctrncSgntr. createChild maps each
 * tag in the parent's namespace to a new child object, stores it in its field and returns it, or
 * returns null for anything else. endElement then passes index 1, DtOfSgntr's position, to
 * checkLastMandatory. printValue writes the five children in that same order. Required children
 * come only from the constructor or from parsing; optional ones can also be set through setters.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class MandateRelatedInformationSDD extends BaseElement {
    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            if (("MndtId".equals(localName)) && parser.allowChild(0)) {
                return (this.mndtId = new RestrictedIdentificationSEPA1());
            } else if (("DtOfSgntr".equals(localName)) && parser.allowChild(1)) {
                return (this.dtOfSgntr = new ISODate());
            } else if (("AmdmntInd".equals(localName)) && parser.allowChild(2)) {
                return (this.amdmntInd = new TrueFalseIndicator());
            } else if (("AmdmntInfDtls".equals(localName)) && parser.allowChild(1, 3)) {
                return (this.amdmntInfDtls = new AmendmentInformationDetailsSDD());
            } else if (("ElctrncSgntr".equals(localName)) && parser.allowChild(1, 4)) {
                return (this.elctrncSgntr = new Max1025Text());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 matches DtOfSgntr, the last child without minOccurs="0"; the three optional
        // children follow it at indices 2 to 4.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "MndtId", mndtId);
        writer.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
        writer.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
        writer.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
        writer.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);
    }

              
    /*
     * <xsd:element name="MndtId" type="RestrictedIdentificationSEPA1"/> in 'complexType' => 'MandateRelatedInformationSDD'
     */
    private RestrictedIdentificationSEPA1 mndtId;
    public RestrictedIdentificationSEPA1 getMndtId() {
        return this.mndtId;
    }
    
    /*
     * <xsd:element name="DtOfSgntr" type="ISODate"/> in 'complexType' => 'MandateRelatedInformationSDD'
     */
    private ISODate dtOfSgntr;
    public ISODate getDtOfSgntr() {
        return this.dtOfSgntr;
    }
    
    /*
     * <xsd:element name="AmdmntInd" type="TrueFalseIndicator" minOccurs="0"/> in 'complexType' => 'MandateRelatedInformationSDD'
     */
    private TrueFalseIndicator amdmntInd;
    public TrueFalseIndicator getAmdmntInd() {
        return this.amdmntInd;
    }
    public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
        this.amdmntInd = amdmntInd;
    }
    
    /*
     * <xsd:element name="AmdmntInfDtls" type="AmendmentInformationDetailsSDD" minOccurs="0"/> in 'complexType' => 'MandateRelatedInformationSDD'
     */
    private AmendmentInformationDetailsSDD amdmntInfDtls;
    public AmendmentInformationDetailsSDD getAmdmntInfDtls() {
        return this.amdmntInfDtls;
    }
    public void setAmdmntInfDtls(AmendmentInformationDetailsSDD amdmntInfDtls) {
        this.amdmntInfDtls = amdmntInfDtls;
    }
    
    /*
     * <xsd:element name="ElctrncSgntr" type="Max1025Text" minOccurs="0"/> in 'complexType' => 'MandateRelatedInformationSDD'
     */
    private Max1025Text elctrncSgntr;
    public Max1025Text getElctrncSgntr() {
        return this.elctrncSgntr;
    }
    public void setElctrncSgntr(Max1025Text elctrncSgntr) {
        this.elctrncSgntr = elctrncSgntr;
    }
    
    /**
     * Takes only the two required children; the optional ones stay null until their setters are
     * called or parsing fills them.
     */
    public MandateRelatedInformationSDD(RestrictedIdentificationSEPA1 mndtId, ISODate dtOfSgntr) {
        super();
        this.mndtId = mndtId;
        this.dtOfSgntr = dtOfSgntr;
    }
    
    public MandateRelatedInformationSDD() {
        super();
    }
}
