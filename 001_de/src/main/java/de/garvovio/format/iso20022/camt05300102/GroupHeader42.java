/*
 * Models a group header: while parsing, each child element recognised by name is built as a typed
 * object, kept in one of five fields and returned, and endElement then runs the parser's mandatory
 * check. When writing, printValue emits MsgId, CreDtTm, MsgRcpt, MsgPgntn and AddtlInf in that
 * fixed sequence. MsgId and CreDtTm are set only through the two-argument constructor or by
 * parsing, since they have no setters; the other three also have setters.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader42 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text msgId;
	
	public Max35Text getMsgId() {
		return msgId;
	}

	/**
	 * ISODateTime
	 */
	private ISODateTime creDtTm;

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	/**
	 * PartyIdentification
	 */
	private PartyIdentification32 msgRcpt;

	public PartyIdentification32 getMsgRcpt() {
		return msgRcpt;
	}

	public void setMsgRcpt(PartyIdentification32 msgRcpt) {
		this.msgRcpt = msgRcpt;
	}

	private Pagination msgPgntn;

	public Pagination getMsgPgntn() {
		return msgPgntn;
	}

	public void setMsgPgntn(Pagination msgPgntn) {
		this.msgPgntn = msgPgntn;
	}

	private Max500Text addtlInf;

	public Max500Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max500Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	/**
	 * Sets only MsgId and CreDtTm; MsgRcpt, MsgPgntn and AddtlInf stay null until their setters
	 * are called.
	 */
	public GroupHeader42(Max35Text msgId, ISODateTime creDtTm) {
		super();
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}
	
	public GroupHeader42() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Each recognised name creates a fresh child, stores it in its field and returns it. If
		// allowChild lets a name through a second time, the new object replaces the earlier one.
		// Any other name, or a namespace the parser does not report as the parent's, yields null.
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new Max35Text();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return creDtTm = new ISODateTime();
			}
			if ("MsgRcpt".equals(localName) && parser.allowChild(2)) {
				return msgRcpt = new PartyIdentification32();
			}
			// MsgPgntn and AddtlInf pass two numbers to allowChild, where the first three children
			// pass one.
			if ("MsgPgntn".equals(localName) && parser.allowChild(1, 3)) {
				return msgPgntn = new Pagination();
			}
			if ("AddtlInf".equals(localName) && parser.allowChild(1, 4)) {
				return addtlInf = new Max500Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The index 1 given here is the same number CreDtTm is checked with in createChild.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The order of these calls sets the order of elements in the output, and it matches the
		// order createChild checks them.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
		writer.writeNamespacedElement(null, "MsgRcpt", msgRcpt);
		writer.writeNamespacedElement(null, "MsgPgntn", msgPgntn);
		writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}

}
