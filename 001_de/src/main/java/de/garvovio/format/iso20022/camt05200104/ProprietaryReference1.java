/*
 * Maps one XML element with a Tp text and a Ref text to fields; parsing fills them through
 * createChild and printValue writes them back in Tp, Ref order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryReference1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<Tp>
	private Max35Text tp;
	
	public Max35Text getTp() {
		return this.tp;
	}
	
	//<Ref>
	private Max35Text ref;
	
	public Max35Text getRef() {
		return this.ref;
	}
	
	public ProprietaryReference1(Max35Text tp, Max35Text ref) {
		this.tp = tp;
		this.ref = ref;
	}
	public ProprietaryReference1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			// Indices 0 and 1 follow the order used in printValue, so the written order matches
			// the order passed to allowChild.
			if("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new Max35Text();
			if("Ref".equals(localName) && parser.allowChild(1))
				return this.ref = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 marks Ref as the last child the constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Tp", this.tp);
		writer.printElement(null, "Ref", this.ref);
	}
}
