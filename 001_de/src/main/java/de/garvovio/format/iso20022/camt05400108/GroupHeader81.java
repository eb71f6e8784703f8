package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Set of characteristics shared by all individual transactions included in the message. */
public class GroupHeader81 extends BaseElement {

    /**
     * Only the first two fields are mandatory; they have no setters, so they are set through the
     * two-argument constructor or by parsing.
     */
    private static final long serialVersionUID = 1L;

    

    /** Point to point reference, as assigned by the instructing party and sent to the next party in the chain to unambiguously identify the query. 
	 The reference needs to be possibly appended/ pre pended by parties in the payment chain. */
    private Max35Text msgId; // [1..1]

    /** Date and time at which the message was created. */
    private ISODateTime creDtTm; // [1..1]

    /** Party that receives the message. */
    private PartyIdentification135 msgRcpt; // [0..1]

    /** Provides information on the pagination related to the end-to-end query. */
    private Pagination1 msgPgntn; // [0..1]

    /** Provides details of the original business query sent by the instructing party. It is used to refer to the business query message. */
    private OriginalBusinessQuery1 orgnlBizQry; // [0..1]

    /** Additional information that cannot be captured in the structured elements and is possibly specific to a particular message type. */
    private Max500Text addtlInf; // [0..1]

    public Max35Text getMsgId() {
	return msgId;
    }

    public ISODateTime getCreDtTm() {
	return creDtTm;
    }

    public PartyIdentification135 getMsgRcpt() {
	return msgRcpt;
    }

    public void setMsgRcpt(PartyIdentification135 msgRcpt) {
	this.msgRcpt = msgRcpt;
    }

    public Pagination1 getMsgPgntn() {
	return msgPgntn;
    }

    public void setMsgPgntn(Pagination1 msgPgntn) {
	this.msgPgntn = msgPgntn;
    }

    public OriginalBusinessQuery1 getOrgnlBizQry() {
	return orgnlBizQry;
    }

    public void setOrgnlBizQry(OriginalBusinessQuery1 orgnlBizQry) {
	this.orgnlBizQry = orgnlBizQry;
    }

    public Max500Text getAddtlInf() {
	return addtlInf;
    }

    public void setAddtlInf(Max500Text addtlInf) {
	this.addtlInf = addtlInf;
    }

    /**
     * Takes the two [1..1] children; the optional ones are added afterwards through their setters.
     */
    public GroupHeader81(Max35Text msgId, ISODateTime creDtTm) {
	super();
	this.msgId = msgId;
	this.creDtTm = creDtTm;
    }

    public GroupHeader81() {}

    /**
     * Maps each child tag to its field and returns the new element, so the parser fills the very
     * object the field holds. A repeated tag that allowChild accepts replaces the earlier element.
     * Returns null for unknown tags or a different parent namespace.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
	    throws SAXException {
	if (parser.isParentUri(parentUri)) {

	    // Indices 0 to 5 follow the field order. The two mandatory children pass a single index,
	    // while the optional ones pass 1 and their own position.
	    if ("MsgId".equals(localName) && parser.allowChild(0)) {
		msgId = new Max35Text();
		return msgId;
	    }

	    if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
		creDtTm = new ISODateTime();
		return creDtTm;
	    }

	    if ("MsgRcpt".equals(localName) && parser.allowChild(2)) {
		msgRcpt = new PartyIdentification135();
		return msgRcpt;
	    }

	    if ("MsgPgntn".equals(localName) && parser.allowChild(1, 3)) {
		msgPgntn = new Pagination1();
		return msgPgntn;
	    }

	    if ("OrgnlBizQry".equals(localName) && parser.allowChild(1, 4)) {
		orgnlBizQry = new OriginalBusinessQuery1();
		return orgnlBizQry;
	    }

	    if ("AddtlInf".equals(localName) && parser.allowChild(1, 5)) {
		addtlInf = new Max500Text();
		return addtlInf;
	    }

	}
	return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
	// Index 1 is CreDtTm, the last mandatory child.
	parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
	// Keep this order in step with the indices in createChild, so that written output follows the
	// sequence the parser accepts.
	writer.writeNamespacedElement(null, "MsgId", msgId);
	writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
	writer.writeNamespacedElement(null, "MsgRcpt", msgRcpt);
	writer.writeNamespacedElement(null, "MsgPgntn", msgPgntn);
	writer.writeNamespacedElement(null, "OrgnlBizQry", orgnlBizQry);
	writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
    }
}
