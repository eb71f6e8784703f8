/*
 * Holds two child values, OrgnlMsgId and OrgnlMsgNmId, filled either by the two-argument
 * constructor or by parsing. Parsing creates each child in createChild and checks the end in
 * endElement, and printValue writes the two children back in the same order.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OriginalGroupHeader3BG extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35TextSWIFT orgnlMsgId;

	public Max35TextSWIFT getOrgnlMsgId() {
		return orgnlMsgId;
	}


	private OriginalMessageNamePain8 orgnlMsgNmId;

	public OriginalMessageNamePain8 getOrgnlMsgNmId() {
		return orgnlMsgNmId;
	}


	public OriginalGroupHeader3BG(Max35TextSWIFT orgnlMsgId, OriginalMessageNamePain8 orgnlMsgNmId) {
		this.orgnlMsgId = orgnlMsgId;
		this.orgnlMsgNmId = orgnlMsgNmId;
	}

	public OriginalGroupHeader3BG() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// The indices 0 and 1 follow the order in which printValue writes the children; a name is
		// only accepted if allowChild agrees for its index, else null is returned.
		if (parser.isParentUri(uri)) {
			if ("OrgnlMsgId".equals(localName)) {
				if (parser.allowChild(0))
					return orgnlMsgId = new Max35TextSWIFT();
			}
			if ("OrgnlMsgNmId".equals(localName)) {
				if (parser.allowChild(1))
					return orgnlMsgNmId = new OriginalMessageNamePain8();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the highest index used in createChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
		writer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
	}
}
