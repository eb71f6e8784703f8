/*
 * Pairs a Tp text with a Pty party identification for one XML element. createChild numbers them 0
 * and 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryParty3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	
	private PartyIdentification43 pty;

	public Max35Text getTp() {
		return tp;
	}
	
	public PartyIdentification43 getPty() {
		return pty;
	}

	/**
	 * Sets both fields, which have no setters, so outside parsing this constructor alone fills
	 * them.
	 */
	public ProprietaryParty3(Max35Text tp, PartyIdentification43 pty) {
		super();
		this.tp = tp;
		this.pty = pty;
	}

	public ProprietaryParty3() {
		super();
	}

	/**
	 * Returns a new empty object for Tp or Pty so the parser can fill it. Every other name or
	 * namespace gets null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new Max35Text();
				return tp;
			}
			if ("Pty".equals(localName) && parser.allowChild(1)) {
				pty = new PartyIdentification43();
				return pty;
			}
		}
		return null;
	}
	/**
	 * Passes 1, the Pty position, which is the last of the two fields the constructor requires.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Pty", pty);
	}

	
	
}
