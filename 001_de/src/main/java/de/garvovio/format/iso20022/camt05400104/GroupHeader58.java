/*
 * Stores the header fields MsgId, CreDtTm, MsgRcpt, MsgPgntn, OrgnlBizQry and AddtlInf, and maps
 * them to and from XML children in that order. The constructor takes MsgId and CreDtTm together,
 * and the remaining four fields have setters. Parsing assigns each field as its start tag arrives,
 * guarded by an allowChild index that follows the write order in printValue.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader58 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text msgId;
	public Max35Text getMsgId() {
		return this.msgId;
	}

	private ISODateTime creDtTm;
	public ISODateTime getCreDtTm() {
		return this.creDtTm;
	}

	private PartyIdentification43 msgRcpt;
	public PartyIdentification43 getMsgRcpt() {
		return this.msgRcpt;
	}
	public void setMsgRcpt(PartyIdentification43 in) {
		this.msgRcpt = in;
	}

	private Pagination msgPgntn;
	public Pagination getMsgPgntn() {
		return this.msgPgntn;
	}
	public void setMsgPgntn(Pagination in) {
		this.msgPgntn = in;
	}

	private OriginalBusinessQuery1 orgnlBizQry;
	public OriginalBusinessQuery1 getOrgnlBizQry() {
		return this.orgnlBizQry;
	}
	public void setOrgnlBizQry(OriginalBusinessQuery1 in) {
		this.orgnlBizQry = in;
	}

	private Max500Text addtlInf;
	public Max500Text getAddtlInf() {
		return this.addtlInf;
	}
	public void setAddtlInf(Max500Text in) {
		this.addtlInf = in;
	}

	public GroupHeader58(Max35Text msgId, ISODateTime creDtTm) {
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}

	public GroupHeader58() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("MsgId".equals(localName) && parser.allowChild(0))
				return this.msgId = new Max35Text();
			if ("CreDtTm".equals(localName) && parser.allowChild(1))
				return this.creDtTm = new ISODateTime();
			if ("MsgRcpt".equals(localName) && parser.allowChild(2))
				return this.msgRcpt = new PartyIdentification43();
			if ("MsgPgntn".equals(localName) && parser.allowChild(1, 3))
				return this.msgPgntn = new Pagination();
			if ("OrgnlBizQry".equals(localName) && parser.allowChild(1, 4))
				return this.orgnlBizQry = new OriginalBusinessQuery1();
			if ("AddtlInf".equals(localName) && parser.allowChild(1, 5))
				return this.addtlInf = new Max500Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the index of CreDtTm, the later of the two fields that the constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", this.msgId);
		writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
		writer.writeNamespacedElement(null, "MsgRcpt", this.msgRcpt);
		writer.writeNamespacedElement(null, "MsgPgntn", this.msgPgntn);
		writer.writeNamespacedElement(null, "OrgnlBizQry", this.orgnlBizQry);
		writer.writeNamespacedElement(null, "AddtlInf", this.addtlInf);
	}
}
