/*
 * Holds two Max35Text children, MsgNmId then MsgId, created as the parser meets their tags and
 * written back in that order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class MessageIdentification2 extends BaseElement {
    private static final long serialVersionUID = 1L;

	private Max35Text msgNmId;

	public Max35Text getMsgNmId() {
		return msgNmId;
	}

	public void setMsgNmId(Max35Text msgNmId) {
		this.msgNmId = msgNmId;
	}

	private Max35Text msgId;

	public Max35Text getMsgId() {
		return msgId;
	}

	public void setMsgId(Max35Text msgId) {
		this.msgId = msgId;
	}

	/**
	 * MsgNmId is position 0 and MsgId position 1, with -1 as the first argument of its call. No
	 * endElement override exists here, so no checkLastMandatory runs for this element.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgNmId".equals(name) && parser.allowChild(0)) {
				return this.msgNmId = new Max35Text();
			}
			if ("MsgId".equals(name) && parser.allowChild(-1, 1)) {
				return this.msgId = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgNmId", this.msgNmId);
		writer.writeNamespacedElement(null, "MsgId", this.msgId);
	}
}
