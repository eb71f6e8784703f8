package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_GenericPersonIdentification1
 *
 */
public class GenericPersonIdentification1 extends BaseElement {
    
    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Id
     * 
     */
    private Max35Text id; 
    
    /**
     * Scheme Name
     * 
     */
    private PersonIdentificationSchemeName1Choice schmeNm; 
    
    /**
     * Issuer
     * 
     */
    private Max35Text issr; 


    /**
     * Get Id
     * 
     * @return value1
     */
    public Max35Text getId() {
        return id;
    }


    /**
     * Get Scheme Name
     * 
     * @return value2
     */
    public PersonIdentificationSchemeName1Choice getSchmeNm() {
        return schmeNm;
    }


    /**
     * Set Scheme Name
     * 
     * @param schmeNm- value2
     */
    public void setSchmeNm(
                     PersonIdentificationSchemeName1Choice schmeNm) {
        this.schmeNm = schmeNm;
    }    


    /**
     * Get Issuer
     * 
     * @return value3
     */
    public Max35Text getIssr() {
        return issr;
    }


    /**
     * Set Issuer
     * 
     * @param issr- value3
     */
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }    


    /**
     * Constructor
     *
     * @param id- value1
     */
    public GenericPersonIdentification1(
             Max35Text id) {
        this.id = id; 
    }


    /** 
     * Default constructor.
     */
    public GenericPersonIdentification1() {
        super();
    }

    /**
     * @throws SAXException
     * @see BaseElement#createChild(ElementParser, String, String, String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName,
                String rawname) throws SAXException {
        // Start tags from a namespace other than the parent's create no child; null is returned.
        if(!parser.isParentUri(uri)) {
            return null;
        }

        // value1 Id
        if ("Id".equals(localName) && parser.allowChild(0)) {
            return id = new Max35Text();
        }


        // value2 Scheme Name
        if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
            // SchmeNm is optional, at position 1 directly after the required Id.
            return schmeNm = new PersonIdentificationSchemeName1Choice();
        }


        // value3 Issuer
        if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
            // The test above passes two positions: 0 is the required Id and 2 is Issr itself, with
            // optional SchmeNm at 1 between them. Update both numbers if fields change.
            return issr = new Max35Text();
        }


        return null;
    }

    /**
     * @throws SAXException
     * @see BaseElement#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Only Id, position 0, is required. SchmeNm and Issr have setters instead of constructor
        // arguments.
        parser.checkLastMandatory(0);
    }

    /**
     * @see BaseElement#printValue(XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        
        // Write order Id, SchmeNm, Issr follows the positions createChild checks; keep the two in
        // step.
        writer.writeNamespacedElement(null, "Id", id);
        
        writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
        
        writer.writeNamespacedElement(null, "Issr", issr);        
    }
}
