/*
 * Wraps one required Party38Choice_SDD_Reversal_2 identification. While parsing, createChild
 * stores it, and endElement asks the parser to check the mandatory part once the element closes.
 * printValue writes it as Id.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification135_SDD_Reversal_2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// Sequence minMax="1,1"
	private Party38Choice_SDD_Reversal_2 id;
	public Party38Choice_SDD_Reversal_2 getId() {
		return id;
	}
	
	/**
	 * id has no setter, so outside parsing this constructor is the only way to supply it.
	 */
	public PartyIdentification135_SDD_Reversal_2(Party38Choice_SDD_Reversal_2 id) {
		this.id = id;
	}
	/**
	 * Leaves id null; createChild assigns it when an Id tag is parsed.
	 */
	public PartyIdentification135_SDD_Reversal_2() {
	
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				this.id = new Party38Choice_SDD_Reversal_2();
				return this.id;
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
		writer.writeNamespacedElement(null, "Id", this.id);
	}

}
