/*
 * Attaches a free-text type to a party choice; both are required, map to the Tp and Pty children,
 * and are written back in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProprietaryParty5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	public Max35Text getTp() {
		return tp;
	}

	private Party40Choice pty;
	public Party40Choice getPty() {
		return pty;
	}

	/**
	 * Constructor for mandatory fields
	 */
	public ProprietaryParty5(Max35Text tp, Party40Choice pty) {
		// Fills positions 0 and 1; the no-argument constructor leaves both null for the parser to
		// set from Tp and Pty.
		this.tp = tp;
		this.pty = pty;
	}
	/**
	 * Constructor for optional fields
	 */
	public ProprietaryParty5() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new Max35Text();
			}
			if ("Pty".equals(localName) && parser.allowChild(1)) {
				return pty = new Party40Choice();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the Pty position, the later of the two fields the mandatory-field constructor
		// takes.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Tp", tp);
		xmlWriter.writeNamespacedElement(null, "Pty", pty);
	}
}
