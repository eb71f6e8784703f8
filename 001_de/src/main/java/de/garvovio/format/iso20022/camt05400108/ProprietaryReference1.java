/*
 * Pairs a Tp text with a Ref text. The constructor requires both, and neither has a setter. While
 * parsing, createChild fills Tp at index 0 and Ref at index 1. printValue writes Tp before Ref.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryReference1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	private Max35Text tp;
	public Max35Text getTp() { return tp; }

	private Max35Text ref;
	public Max35Text getRef() { return ref; }

	public ProprietaryReference1(Max35Text tp, Max35Text ref) {
		this.tp = tp;
		this.ref = ref;
	}
	
	public ProprietaryReference1() {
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
			if ("Ref".equals(localName) && parser.allowChild(1)) {
				ref = new Max35Text();
				return ref;
			}
		}
		return null;
	}
	
	/**
	 * Index 1 is the allowChild index of Ref, the later of the two constructor children.
	 */
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}
	
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Tp", tp);
		w.writeNamespacedElement(null, "Ref", ref);
	}
}
