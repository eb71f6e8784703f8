/*
 * Refers to an earlier business query by its message identifier, with an optional message name
 * identifier and creation date-time, and converts it between XML and objects. The parser calls
 * createChild for each tag to get a fresh field object to fill, endElement runs a completion check
 * when the element closes, and printValue writes the three children back in the fixed order MsgId,
 * MsgNmId, CreDtTm.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalBusinessQuery1 extends BaseElement {
    private static final long serialVersionUID = 1L;

	private Max35Text msgId;

	public Max35Text getMsgId() {
		return msgId;
	}

	private Max35Text msgNmId;

	public Max35Text getMsgNmId() {
		return msgNmId;
	}

	public void setMsgNmId(Max35Text msgNmId) {
		this.msgNmId = msgNmId;
	}

	private ISODateTime creDtTm;

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public void setCreDtTm(ISODateTime creDtTm) {
		this.creDtTm = creDtTm;
	}

	/**
	 * msgId can only be supplied here or by parsing, because it has no setter.
	 */
	public OriginalBusinessQuery1(Max35Text msgId) {
		this.msgId = msgId;
	}

	public OriginalBusinessQuery1() {
		// Default constructor for Parser
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("MsgId".equals(name) && parser.allowChild(0)) {
				return this.msgId = new Max35Text();
			}
			if ("MsgNmId".equals(name) && parser.allowChild(1)) {
				return this.msgNmId = new Max35Text();
			}
			// CreDtTm is the only tag here tested with two allowChild arguments.
			if ("CreDtTm".equals(name) && parser.allowChild(0, 2)) {
				return this.creDtTm = new ISODateTime();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "MsgId", this.msgId);
		writer.writeNamespacedElement(null, "MsgNmId", this.msgNmId);
		writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
	}
}
