/*
 * Keeps two message identifications, MsgId and PrcId, plus a list of attached document names of
 * any length. Both identifications come from the two-argument constructor or from parsing, and
 * neither has a setter. Children are accepted at positions 0, 1 and 2 and written back in that
 * same order.
 */
package de.garvovio.format.iso20022.acmt01700102;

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

	public MessageIdentification1 getMsgId() {
		return msgId;
	}

	public MessageIdentification1 getPrcId() {
		return prcId;
	}

	/**
	 * Starts empty and is returned directly by getAttchdDocNms, so entries are added to this list
	 * itself; each parsed AttchdDocNm is appended in document order.
	 */
	private List<Max70Text> attchdDocNms = new ArrayList<Max70Text>(0);

	public List<Max70Text> getAttchdDocNms() {
		return attchdDocNms;
	}

	public References4(MessageIdentification1 msgId, MessageIdentification1 prcId) {
		super();
		this.msgId = msgId;
		this.prcId = prcId;
	}

	public References4() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("MsgId".equals(localName) && parser.allowChild(0)) {
				this.msgId = new MessageIdentification1();
				return this.msgId;
			}
			if ("PrcId".equals(localName) && parser.allowChild(1)) {
				this.prcId = new MessageIdentification1();
				return this.prcId;
			}
			// Unlike the list fields in PostalAddress6 and PersonIdentification5, this passes only
			// the position, 2, with no leading -1.
			if ("AttchdDocNm".equals(localName) && parser.allowOrIsChild(2)) {
				Max70Text child = new Max70Text();
				attchdDocNms.add(child);
				return child;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 1 is the position of PrcId, the later of the two fields the constructor
		// requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "MsgId", this.msgId);
		out.writeNamespacedElement(null, "PrcId", this.prcId);
		// An empty list is handed to writeElements like any other list.
		out.writeElements(null, "AttchdDocNm", this.attchdDocNms);
	}
}
