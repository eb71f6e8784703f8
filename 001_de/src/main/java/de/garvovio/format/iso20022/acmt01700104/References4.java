/*
 * Carries two message identifiers plus any number of attached document names. The parser builds
 * each child through createChild, storing the identifiers in fields and appending each document
 * name to a list in arrival order; endElement then checks the required identifiers, and printValue
 * writes the identifiers first and the names last. The identifiers have no setters, so in code
 * they are given only through the two-argument constructor.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class References4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private MessageIdentification1 msgId;
	private MessageIdentification1 prcId;

	/**
	 * Never replaced, so changes made through getAdrLines-style access on getAttchdDocNms are what
	 * printValue writes; it starts empty.
	 */
	private List<Max70Text> attchdDocNms = new ArrayList<Max70Text>(0);

	public MessageIdentification1 getMsgId() {
		return msgId;
	}

	public MessageIdentification1 getPrcId() {
		return prcId;
	}

	public List<Max70Text> getAttchdDocNms() {
		return attchdDocNms;
	}

	public References4(MessageIdentification1 msgId, MessageIdentification1 prcId) {
		this.msgId = msgId;
		this.prcId = prcId;
	}

	public References4() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) return msgId = new MessageIdentification1();
			else if ("PrcId".equals(localName) && parser.allowChild(1)) return prcId = new MessageIdentification1();
			else if ("AttchdDocNm".equals(localName) && parser.allowOrIsChild(2)) {
				Max70Text child = new Max70Text();
				attchdDocNms.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is PrcId, the later of the two identifiers; the document names at index 2 are
		// not part of this check.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "MsgId", msgId);
		out.writeElement(null, "PrcId", prcId);
		out.writeElementList(null, "AttchdDocNm", attchdDocNms);
	}
}
