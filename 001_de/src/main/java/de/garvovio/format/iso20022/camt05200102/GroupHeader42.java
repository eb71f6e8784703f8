package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Header of the message. MsgId and CreDtTm have no setters, so only the two-argument constructor
 * or parsing sets them.
 */
public class GroupHeader42 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Identification of the message.
	 */
	private Max35Text msgId;
	/**
	 * Date and time at which the message was created.
	 */
	private ISODateTime creDtTm;
	/**
	 * Receiver of the message.
	 */
	private PartyIdentification32 msgRcpt;
	/**
	 * Pagination of the message.
	 */
	private Pagination msgPgntn;
	/**
	 * Further details of the message.
	 */
	private Max500Text addtlInf;

	/**
	 * Identification of the message.
	 */
	public Max35Text getMsgId() {
		return msgId;
	}

	/**
	 * Date and time at which the message was created.
	 */
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	/**
	 * Receiver of the message.
	 */
	public PartyIdentification32 getMsgRcpt() {
		return msgRcpt;
	}

	/**
	 * Receiver of the message.
	 */
	public void setMsgRcpt(PartyIdentification32 msgRcpt) {
		this.msgRcpt = msgRcpt;
	}

	/**
	 * Pagination of the message.
	 */
	public Pagination getMsgPgntn() {
		return msgPgntn;
	}

	/**
	 * Pagination of the message.
	 */
	public void setMsgPgntn(Pagination msgPgntn) {
		this.msgPgntn = msgPgntn;
	}

	/**
	 * Further details of the message.
	 */
	public Max500Text getAddtlInf() {
		return addtlInf;
	}

	/**
	 * Further details of the message.
	 */
	public void setAddtlInf(Max500Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	/**
	 * Creates an instance from the arguments. Each argument corresponds to the element with the same name.
	 */
	public GroupHeader42(Max35Text msgId, ISODateTime creDtTm) {
		// Neither argument is checked here.
		this.msgId = msgId;
		this.creDtTm = creDtTm;
	}

	/**
	 * Create an empty instance.
	 */
	public GroupHeader42() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		// Only children in the parent's namespace are considered; any other name or namespace
		// returns null.
		if (parser.isParentUri(namespaceUri)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				return this.msgId = new Max35Text();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return this.creDtTm = new ISODateTime();
			}
			if ("MsgRcpt".equals(localName) && parser.allowChild(2)) {
				return this.msgRcpt = new PartyIdentification32();
			}
			if ("MsgPgntn".equals(localName) && parser.allowChild(1, 3)) {
				return this.msgPgntn = new Pagination();
			}
			if ("AddtlInf".equals(localName) && parser.allowChild(1, 4)) {
				return this.addtlInf = new Max500Text();
			}

		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is CreDtTm, the last of the two leading children that the constructor takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Written in the same order that createChild numbers the children; keep both lists in step
		// when adding an element.
		writer.writeNamespacedElement(null, "MsgId", this.msgId);
		writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
		writer.writeNamespacedElement(null, "MsgRcpt", this.msgRcpt);
		writer.writeNamespacedElement(null, "MsgPgntn", this.msgPgntn);
		writer.writeNamespacedElement(null, "AddtlInf", this.addtlInf);
	}

}
