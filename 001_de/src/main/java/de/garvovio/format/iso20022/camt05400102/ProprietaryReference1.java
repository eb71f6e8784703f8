/*
 * Pairs a reference with its type text, both Max35Text, read from the Tp and Ref child elements
 * and written back in that order. The fields are set only by the two-argument constructor or by
 * parsing.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryReference1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	
	private Max35Text ref;

	public Max35Text getTp() {
		return tp;
	}
	
	public Max35Text getRef() {
		return ref;
	}

	public ProprietaryReference1(Max35Text tp, Max35Text ref) {
		super();
		this.tp = tp;
		this.ref = ref;
	}

	public ProprietaryReference1() {
		super();
	}

	@Override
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
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Given 1, the index of Ref, which matches the index Ref passes to allowChild.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Tp is written before Ref, in the same order in which createChild numbers them.
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}

	
	
}
