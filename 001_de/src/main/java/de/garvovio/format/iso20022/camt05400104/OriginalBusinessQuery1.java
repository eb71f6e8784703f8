/*
 * Element identifying an earlier query by MsgId, plus MsgNmId and CreDtTm. MsgId comes only from
 * the constructor or from parsing, while the other two also have setters. printValue writes all
 * three in the order the parser accepts them.
 */
package de.garvovio.format.iso20022.camt05400104;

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
 * MsgId has no setter, so this constructor is the way to set it in code.
 */
public OriginalBusinessQuery1(Max35Text msgId) {
	this.msgId = msgId;
	}
public OriginalBusinessQuery1() {} 

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(nsUri)) {
		if (("MsgId".equals(localName)) && (parser.allowChild(0)))
			return msgId = new Max35Text();
		if (("MsgNmId".equals(localName)) && (parser.allowChild(1)))
			return msgNmId = new Max35Text();
		// CreDtTm passes 0, the index of the constructor-required MsgId, together with its own
		// index 2.
		if (("CreDtTm".equals(localName)) && (parser.allowChild(0,2)))
			return creDtTm = new ISODateTime();
		}
	return null;
	}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// Passes 0, the index of MsgId, the only child the constructor takes.
	parser.checkLastMandatory(0);
	}

@Override
protected void printValue(XmlWriter writer) {
	writer.writeNamespacedElement(null, "MsgId", msgId);
	writer.writeNamespacedElement(null, "MsgNmId", msgNmId);
	writer.writeNamespacedElement(null, "CreDtTm", creDtTm);
	}

}
