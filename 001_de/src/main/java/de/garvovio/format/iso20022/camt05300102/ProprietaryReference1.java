/*
 * Pairs a Tp text with a Ref text, both supplied only through the constructor. createChild fills
 * them at positions 0 and 1 as their tags arrive, and printValue writes Tp and then Ref.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryReference1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private Max35Text ref;

	public Max35Text getTp() { return tp; }

	public Max35Text getRef() { return ref; }

	public ProprietaryReference1(final Max35Text tp, final Max35Text ref) {
		super();
		this.tp = tp;
		this.ref = ref;
	}

	public ProprietaryReference1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return this.tp = new Max35Text();
			if ("Ref".equals(localName) && parser.allowChild(1)) return this.ref = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passes 1, the index of Ref, the last child the constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}

}
