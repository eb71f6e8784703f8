package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_GroupHeaderSDD
 *
 */
public class GroupHeaderSDD extends BaseElement {
    
    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * msg id
     * 
     */
    private RestrictedIdentificationSEPA1 msgId; 
    
    /**
     * Credation Date and Time
     * 
     */
    private ISODateTime creDtTm; 
    
    /**
     * nb of tx
     * 
     */
    private Max15NumericText nbOfTxs; 
    
    /**
     * control sum
     * 
     */
    private DecimalNumber ctrlSum; 
    
    /**
     * Initating Party
     * 
     */
    private PartyIdentificationSEPA1 initgPty; 


    /**
     * Get Message ID
     * 
     * @return value1
     */
    public RestrictedIdentificationSEPA1 getMsgId() {
        return msgId;
    }


    /**
     * Get Creation Date and Time
     * 
     * @return value2
     */
    public ISODateTime getCreDtTm() {
        return creDtTm;
    }


    /**
     * Get Number of Transactions
     * 
     * @return value3
     */
    public Max15NumericText getNbOfTxs() {
        return nbOfTxs;
    }


    /**
     * Get Control Sum
     * 
     * @return value4
     */
    public DecimalNumber getCtrlSum() {
        return ctrlSum;
    }


    /**
     * Set Control Sum
     * 
     * @param ctrlSum- value4
     */
    public void setCtrlSum(DecimalNumber ctrlSum) {
        this.ctrlSum = ctrlSum;
    }    


    /**
     * Get Initating Party
     * 
     * @return value5
     */
    public PartyIdentificationSEPA1 getInitgPty() {
        return initgPty;
    }


    /**
     * Constructor
     *
     * @param msgId- value1
     * @param creDtTm- value2
     * @param nbOfTxs- value3
     * @param initgPty- value5
     */
    public GroupHeaderSDD(
             RestrictedIdentificationSEPA1 msgId,
             ISODateTime creDtTm,
             Max15NumericText nbOfTxs,
             PartyIdentificationSEPA1 initgPty) {
        // ctrlSum is the only field left out here. It is optional and set through setCtrlSum.
        this.msgId = msgId; 
        this.creDtTm = creDtTm; 
        this.nbOfTxs = nbOfTxs; 
        this.initgPty = initgPty; 
    }


    /** 
     * Default constructor.
     */
    public GroupHeaderSDD() {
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

        // value1 msg id
        if ("MsgId".equals(localName) && parser.allowChild(0)) {
            return msgId = new RestrictedIdentificationSEPA1();
        }


        // value2 Credation Date and Time
        if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
            return creDtTm = new ISODateTime();
        }


        // value3 nb of tx
        if ("NbOfTxs".equals(localName) && parser.allowChild(2)) {
            return nbOfTxs = new Max15NumericText();
        }


        // value4 control sum
        if ("CtrlSum".equals(localName) && parser.allowChild(3)) {
            // CtrlSum is optional, at position 3, directly after the required NbOfTxs at 2.
            return ctrlSum = new DecimalNumber();
        }


        // value5 Initating Party
        if ("InitgPty".equals(localName) && parser.allowChild(2, 4)) {
            // The test above passes 2, NbOfTxs, the previous required field, and 4, InitgPty's own
            // position, with optional CtrlSum at 3 between them.
            return initgPty = new PartyIdentificationSEPA1();
        }


        return null;
    }

    /**
     * @throws SAXException
     * @see BaseElement#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 4 is InitgPty, the highest of the required positions 0, 1, 2 and 4. These are the four
        // fields the constructor takes.
        parser.checkLastMandatory(4);
    }

    /**
     * @see BaseElement#printValue(XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        
        // Write order follows positions 0 to 4. CtrlSum goes between NbOfTxs and InitgPty even
        // though it is set separately.
        writer.writeNamespacedElement(null, "MsgId", msgId);
        
        writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
        
        writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
        
        writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
        
        writer.writeNamespacedElement(null, "InitgPty", initgPty);        
    }
}
