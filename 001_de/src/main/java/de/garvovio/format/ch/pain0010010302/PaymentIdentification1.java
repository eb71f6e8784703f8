/*
 * Holds the instruction ID and the end-to-end ID, both as Max35Text_Swift. The end-to-end ID has
 * no setter and comes only from the constructor or from parsing. createChild stores each
 * recognised child, and endElement calls checkLastMandatory(1) when the element closes.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text_Swift instrId;
	public Max35Text_Swift getInstrId() {
		return instrId;
	}
	public void setInstrId(Max35Text_Swift instrId) {
		this.instrId = instrId;
	}

	private Max35Text_Swift endToEndId;
	public Max35Text_Swift getEndToEndId() {
		return endToEndId;
	}

	public PaymentIdentification1(Max35Text_Swift endToEndId) {
		super();
		this.endToEndId = endToEndId;
	}

	public PaymentIdentification1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("InstrId".equals(localName) && parser.allowChild(0)) {
				return instrId = new Max35Text_Swift();
			} else if("EndToEndId".equals(localName) && parser.allowChild(-1, 1)) {
				return endToEndId = new Max35Text_Swift();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the index createChild gives EndToEndId, the field that only the constructor or
		// parsing can set.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Written in the same order as the indices 0 and 1 used while parsing.
		writer.writeNamespacedElement(null, "InstrId", instrId);
		writer.writeNamespacedElement(null, "EndToEndId", endToEndId);
	}
}
