/*
 * Carries corrective identity data for an original group header: MsgId, MsgNmId and CreDtTm.
 * createChild reads these in that order, and printValue writes them in the same order. MsgId and
 * MsgNmId come through the constructor, while CreDtTm is set only by its setter or by parsing.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * CorrectiveInformation about original group header
 */
public class CorrectiveGroupInformation1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text msgId;
	private Max35Text msgNmId;
	private ISODateTime creDtTm;

	/* Getters */
	public Max35Text getMsgId() { return msgId; }
	public Max35Text getMsgNmId() { return msgNmId; }
	public ISODateTime getCreDtTm() { return creDtTm; }
	public void setCreDtTm(ISODateTime creDtTm) { this.creDtTm = creDtTm; }

	/* Constructors */
	public CorrectiveGroupInformation1(Max35Text msgId, Max35Text msgNmId) {
		this.msgId = msgId;
		this.msgNmId = msgNmId;
	}
	public CorrectiveGroupInformation1() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// All three children use single-argument allowChild. Each is either first or directly
			// follows a constructor field.
			if("MsgId".equals(localName) && parser.allowChild(0)) {
				return msgId = new Max35Text();
			}
			if("MsgNmId".equals(localName) && parser.allowChild(1)) {
				return msgNmId = new Max35Text();
			}
			if("CreDtTm".equals(localName) && parser.allowChild(2)) {
				return creDtTm = new ISODateTime();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is MsgNmId, the last constructor field. CreDtTm at index 2 lies past it.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Written in index order 0, 1, 2.
		writer.writeNamespacedElement(null, "MsgId", msgId);
		writer.writeNamespacedElement(null, "MsgNmId", msgNmId);
		writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
	}
}
