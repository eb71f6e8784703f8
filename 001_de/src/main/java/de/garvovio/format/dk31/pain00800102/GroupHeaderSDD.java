/*
 * Models a group header with five children in fixed order: MsgId, CreDtTm, NbOfTxs, CtrlSum and
 * InitgPty. Parsing goes through createChild, which maps each tag in the parent's namespace to a
 * new child object, stores it and returns it. endElement then calls checkLastMandatory with index
 * 4, the position of InitgPty. printValue writes the children back in the same order. The fields
 * have getters only, so a header built in code takes all five values through the constructor.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeaderSDD extends BaseElement {
    private static final long serialVersionUID = 1L;

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            // Each tag is tied to its position, 0 to 4, through allowChild. An unknown tag, a
            // foreign namespace or a refusal returns null and leaves every field unchanged.
            if (("MsgId".equals(localName)) && parser.allowChild(0)) {
                return (this.msgId = new RestrictedIdentificationSEPA1());
            } else if (("CreDtTm".equals(localName)) && parser.allowChild(1)) {
                return (this.creDtTm = new ISODateTime());
            } else if (("NbOfTxs".equals(localName)) && parser.allowChild(2)) {
                return (this.nbOfTxs = new Max15NumericText());
            } else if (("CtrlSum".equals(localName)) && parser.allowChild(3)) {
                return (this.ctrlSum = new DecimalNumber());
            } else if (("InitgPty".equals(localName)) && parser.allowChild(4)) {
                return (this.initgPty = new PartyIdentificationSEPA1());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 4 is the last position and belongs to InitgPty, which the schema comment lists
        // without minOccurs.
        parser.checkLastMandatory(4);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "MsgId", msgId);
        writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
        writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
        writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
        writer.writeNamespacedElement(null, "InitgPty", initgPty);
    }

              
    /*
     * <xsd:element name="MsgId" type="RestrictedIdentificationSEPA1"/> in 'complexType' => 'GroupHeaderSDD'
     */
    private RestrictedIdentificationSEPA1 msgId;
    public RestrictedIdentificationSEPA1 getMsgId() {
        return this.msgId;
    }
    
    /*
     * <xsd:element name="CreDtTm" type="ISODateTime"/> in 'complexType' => 'GroupHeaderSDD'
     */
    private ISODateTime creDtTm;
    public ISODateTime getCreDtTm() {
        return this.creDtTm;
    }
    
    /*
     * <xsd:element name="NbOfTxs" type="Max15NumericText"/> in 'complexType' => 'GroupHeaderSDD'
     */
    private Max15NumericText nbOfTxs;
    public Max15NumericText getNbOfTxs() {
        return this.nbOfTxs;
    }
    
    /**
     * CtrlSum sits at index 3, below the index 4 given to checkLastMandatory, and it is set only
     * by the constructor or by parsing.
     */
    private DecimalNumber ctrlSum;
    public DecimalNumber getCtrlSum() {
        return this.ctrlSum;
    }
    
    /*
     * <xsd:element name="InitgPty" type="PartyIdentificationSEPA1"/> in 'complexType' => 'GroupHeaderSDD'
     */
    private PartyIdentificationSEPA1 initgPty;
    public PartyIdentificationSEPA1 getInitgPty() {
        return this.initgPty;
    }
    
    public GroupHeaderSDD(RestrictedIdentificationSEPA1 msgId, ISODateTime creDtTm, Max15NumericText nbOfTxs, DecimalNumber ctrlSum, PartyIdentificationSEPA1 initgPty) {
        super();
        this.msgId = msgId;
        this.creDtTm = creDtTm;
        this.nbOfTxs = nbOfTxs;
        this.ctrlSum = ctrlSum;
        this.initgPty = initgPty;
    }
    
    public GroupHeaderSDD() {
        super();
    }
}
