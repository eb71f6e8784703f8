/*
 * Binds one XML element with a Tp text and a Pty party identification to two fields. createChild
 * builds each child as its tag appears, endElement checks requirements, and printValue writes them
 * back in the same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryParty3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	//<Tp>
	private Max35Text tp;
	
	public Max35Text getTp() {
		return this.tp;
	}
	
	//<Pty>
	private PartyIdentification43 pty;
	
	public PartyIdentification43 getPty() {
		return this.pty;
	}
	
	public ProprietaryParty3(Max35Text tp, PartyIdentification43 pty) {
		this.tp = tp;
		this.pty = pty;
	}
	public ProprietaryParty3() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		// Tags outside the parent namespace, or any name besides Tp and Pty, return null and are
		// not stored in either field.
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new Max35Text();
			if("Pty".equals(localName) && parser.allowChild(1))
				return this.pty = new PartyIdentification43();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Tp", this.tp);
		writer.printElement(null, "Pty", this.pty);
	}
}
