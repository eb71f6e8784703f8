/*
 * Refers to an earlier business query by its mandatory message id, with an optional message name
 * id and creation time. Parsing fills the fields through createChild and checks at the end that
 * the mandatory id was seen; printValue writes the three fields in the same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OriginalBusinessQuery1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Mandatory
	 */
	private Max35Text msgId;
	
	public Max35Text getMsgId() {
		return msgId;
	}
	
	
	private Max35Text msgNmId;
	
	public Max35Text getMsgNmId() {
		return msgNmId;
	}
	public void setMsgNmId(Max35Text value) {
		this.msgNmId = value;
	}
	
	
	private ISODateTime creDtTm;
	
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}
	public void setCreDtTm(ISODateTime value) {
		this.creDtTm = value;
	}
	
	
	/**
	 * The only way to set msgId from code, since it has no setter.
	 */
	public OriginalBusinessQuery1(Max35Text msgId) {
		
		this.msgId = msgId;
	}

	public OriginalBusinessQuery1() {
		
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(namespaceURI)) {
		
			if ("MsgId".equals(localName)) {
				if (parser.allowChild(0)) {
					return msgId = new Max35Text();
				}
			} else if ("MsgNmId".equals(localName)) {
				// MsgNmId is passed position 1, while CreDtTm is passed both 0 and 2.
				if (parser.allowChild(1)) {
					return msgNmId = new Max35Text();
				}
			} else if ("CreDtTm".equals(localName)) {
				if (parser.allowChild(0, 2)) {
					return creDtTm = new ISODateTime();
				}
			}
		
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the allowChild position of MsgId, the only child marked Mandatory.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "MsgId", msgId);
		out.writeNamespacedElement(null, "MsgNmId", msgNmId);
		out.writeNamespacedElement(null, "CreDtTm", creDtTm);
	}

}
