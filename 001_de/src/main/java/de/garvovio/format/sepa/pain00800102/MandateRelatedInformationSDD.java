/*
 * Holds mandate details: a mandatory MndtId and DtOfSgntr, followed by optional AmdmntInd,
 * AmdmntInfDtls and ElctrncSgntr, built from SAX events and written back as XML. createChild
 * matches each child name, passes sequence indices to the parser, stores the new instance and
 * returns it to be filled. endElement runs the last-mandatory check with index 1, DtOfSgntr's
 * position. printValue writes the five fields in the order of the indices 0 to 4 used in
 * createChild. The full constructor takes the two required values, and setters cover the optional
 * three.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_MandateRelatedInformationSDD
 *
 */
public class MandateRelatedInformationSDD extends BaseElement {
    
    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * MndtId
     * 
     */
    private RestrictedIdentificationSEPA1 mndtId; 
    
    /**
     * DtOfSgntr
     * 
     */
    private ISODate dtOfSgntr; 
    
    /**
     * AmdmntInd
     * 
     */
    private TrueFalseIndicator amdmntInd; 
    
    /**
     * Amendment Information
     * 
     */
    private AmendmentInformationDetailsSDD amdmntInfDtls; 
    
    /**
     * Electronic Signature
     * 
     */
    private Max1025Text elctrncSgntr; 


    /**
     * Get MndtId
     * 
     * @return value1
     */
    public RestrictedIdentificationSEPA1 getMndtId() {
        return mndtId;
    }


    /**
     * Get DtOfSgntr
     * 
     * @return value2
     */
    public ISODate getDtOfSgntr() {
        return dtOfSgntr;
    }


    /**
     * Get AmdmntInd
     * 
     * @return value3
     */
    public TrueFalseIndicator getAmdmntInd() {
        return amdmntInd;
    }


    /**
     * Set AmdmntInd
     * 
     * @param amdmntInd- value3
     */
    public void setAmdmntInd(TrueFalseIndicator amdmntInd) {
        // Optional part; it may stay unset.
        this.amdmntInd = amdmntInd;
    }    


    /**
     * Get AmdmntInfDtls
     * 
     * @return value4
     */
    public AmendmentInformationDetailsSDD getAmdmntInfDtls() {
        return amdmntInfDtls;
    }


    /**
     * Set Amendment Information
     * 
     * @param amdmntInfDtls- value4
     */
    public void setAmdmntInfDtls(
                     AmendmentInformationDetailsSDD amdmntInfDtls) {
        this.amdmntInfDtls = amdmntInfDtls;
    }    


    /**
     * Get Electronic Signature
     * 
     * @return value5
     */
    public Max1025Text getElctrncSgntr() {
        return elctrncSgntr;
    }


    /**
     * Set Electronic Signature
     * 
     * @param elctrncSgntr- value5
     */
    public void setElctrncSgntr(Max1025Text elctrncSgntr) {
        this.elctrncSgntr = elctrncSgntr;
    }    


    /**
     * Constructor
     *
     * @param mndtId- value1
     * @param dtOfSgntr- value2
     */
    public MandateRelatedInformationSDD(
             RestrictedIdentificationSEPA1 mndtId,
             ISODate dtOfSgntr) {
        // The two values taken here are the ones at positions 0 and 1, the span covered by the
        // last-mandatory index 1.
        this.mndtId = mndtId; 
        this.dtOfSgntr = dtOfSgntr; 
    }


    /** 
     * Default constructor.
     */
    public MandateRelatedInformationSDD() {
        super();
    }

    /**
     * @throws SAXException
     * @see BaseElement#createChild(ElementParser, String, String, String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
                String rawname) throws SAXException {
        // A child whose namespace differs from the parent's is rejected with null before any name
        // test.
        if(!parser.isParentUri(uri)) {
            return null;
        }

        // value1 MndtId
        if ("MndtId".equals(localName) && parser.allowChild(0)) {
            // Position 0; each branch stores the new instance and returns it so the parser fills
            // the field's object.
            return mndtId = new RestrictedIdentificationSEPA1();
        }


        // value2 DtOfSgntr
        if ("DtOfSgntr".equals(localName) && parser.allowChild(1)) {
            // Position 1, directly after MndtId.
            return dtOfSgntr = new ISODate();
        }


        // value3 AmdmntInd
        if ("AmdmntInd".equals(localName) && parser.allowChild(2)) {
            // Position 2; a single index is passed because DtOfSgntr, which is mandatory, directly
            // precedes it.
            return amdmntInd = new TrueFalseIndicator();
        }


        // value4 Amendment Information
        if ("AmdmntInfDtls".equals(localName) && parser.allowChild(1, 3)) {
            // Indices 1 and 3 are passed: DtOfSgntr at 1 is the last mandatory child before this
            // one, and 3 is its own position, since AmdmntInd at 2 may be skipped.
            return amdmntInfDtls = new AmendmentInformationDetailsSDD();
        }


        // value5 Electronic Signature
        if ("ElctrncSgntr".equals(localName) && parser.allowChild(1, 4)) {
            // Indices 1 and 4 follow the same scheme: DtOfSgntr at 1 is the last mandatory child,
            // and the optional children at 2 and 3 may both be absent before position 4.
            return elctrncSgntr = new Max1025Text();
        }


        return null;
    }

    /**
     * @throws SAXException
     * @see BaseElement#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is DtOfSgntr's position, the last of the two values the full constructor
        // requires.
        parser.checkLastMandatory(1);
    }

    /**
     * @see BaseElement#printValue(XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        
        // Writing order matches positions 0 to 4 in createChild; changing it would yield output
        // whose order no longer fits the indices used when parsing.
        writer.writeNamespacedElement(null, "MndtId", mndtId);
        
        writer.writeNamespacedElement(null, "DtOfSgntr", dtOfSgntr);
        
        writer.writeNamespacedElement(null, "AmdmntInd", amdmntInd);
        
        writer.writeNamespacedElement(null, "AmdmntInfDtls", amdmntInfDtls);
        
        writer.writeNamespacedElement(null, "ElctrncSgntr", elctrncSgntr);        
    }
}
