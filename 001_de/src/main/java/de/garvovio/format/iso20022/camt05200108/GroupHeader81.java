/*
 * Maps a message group header between XML and Java fields. MsgId and CreDtTm are set by the
 * constructor and have no setters; MsgRcpt, MsgPgntn, OrgnlBizQry and AddtlInf are set through
 * setters. createChild turns each recognised child tag into an empty typed element, stores it in
 * its field and returns it for the parser to continue with. endElement checks the mandatory part,
 * and printValue writes all six fields in the order of the indices given to allowChild.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader81 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text msgId;
	private ISODateTime creDtTm;
	private PartyIdentification135 msgRcpt;
	private Pagination1 msgPgntn;
	private OriginalBusinessQuery1 orgnlBizQry;
	private Max500Text addtlInf;
	public Max35Text getMsgId() {
		return this.msgId;
	}
	public ISODateTime getCreDtTm() {
		return this.creDtTm;
	}
	public PartyIdentification135 getMsgRcpt() {
		return this.msgRcpt;
	}
	public void setMsgRcpt(PartyIdentification135 msgRcpt) {
		this.msgRcpt = msgRcpt;
	}
	public Pagination1 getMsgPgntn() {
		return this.msgPgntn;
	}
	public void setMsgPgntn(Pagination1 msgPgntn) {
		this.msgPgntn = msgPgntn;
	}
	public OriginalBusinessQuery1 getOrgnlBizQry() {
		return this.orgnlBizQry;
	}
	public void setOrgnlBizQry(OriginalBusinessQuery1 orgnlBizQry) {
		this.orgnlBizQry = orgnlBizQry;
	}
	public Max500Text getAddtlInf() {
		return this.addtlInf;
	}
	public void setAddtlInf(Max500Text addtlInf) {
		this.addtlInf = addtlInf;
	}
	/**
	 * The two arguments are the fields covered by checkLastMandatory(1): MsgId at index 0 and
	 * CreDtTm at index 1.
	 */
	public GroupHeader81(Max35Text msgId, ISODateTime creDtTm) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}
	public GroupHeader81() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return this.msgId = new Max35Text();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return this.creDtTm = new ISODateTime();
			}
			if ("MsgRcpt".equals(localName) && parser.allowChild(2)) {
				return this.msgRcpt = new PartyIdentification135();
			}
			// MsgRcpt passes only its own index 2. From here on, each tag passes 1, the index of
			// CreDtTm, along with its own index from 3 to 5.
			if ("MsgPgntn".equals(localName) && parser.allowChild(1,3)) {
				return this.msgPgntn = new Pagination1();
			}
			if ("OrgnlBizQry".equals(localName) && parser.allowChild(1,4)) {
				return this.orgnlBizQry = new OriginalBusinessQuery1();
			}
			if ("AddtlInf".equals(localName) && parser.allowChild(1,5)) {
				return this.addtlInf = new Max500Text();
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 points at CreDtTm, the last of the two constructor-set fields, so both MsgId and
		// CreDtTm fall under this check.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "MsgRcpt", msgRcpt);
		writer.writeNamespacedElement(null, "MsgPgntn", msgPgntn);
		writer.writeNamespacedElement(null, "OrgnlBizQry", orgnlBizQry);
		writer.writeNamespacedElement(null, "AddtlInf", addtlInf);	
	}
}
