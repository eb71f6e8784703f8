/*
 * Pairs a Tp text with a Pty party choice. The constructor takes both, and there are no setters.
 * While parsing, createChild fills Tp at index 0 and Pty at index 1. printValue writes them in
 * that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryParty5 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private Max35Text tp;
	public Max35Text getTp() { return tp; }

	private Party40Choice pty;
	public Party40Choice getPty() { return pty; }

	public ProprietaryParty5(Max35Text tp, Party40Choice pty) {
		this.tp = tp;
		this.pty = pty;
	}
	
	public ProprietaryParty5() {
	}
	
	/**
	 * Returns null for any other name, or when isParentUri rejects the namespace.
	 */
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new Max35Text();
				return tp;
			}
			if ("Pty".equals(localName) && parser.allowChild(1)) {
				pty = new Party40Choice();
				return pty;
			}
		}
		return null;
	}
	
	/**
	 * Index 1 is the allowChild index of Pty, the later of the two constructor children.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Pty", pty);
	}
}
