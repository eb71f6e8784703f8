/*
 * Models a creditor reference made of a type child Tp and a reference text Ref. Both are set by
 * the full constructor, or created by createChild while parsing, and printValue writes Tp before
 * Ref.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceTypeSEPA tp;
	public CreditorReferenceTypeSEPA getTp() {
		return this.tp;
	}

	private Max35Text ref;
	public Max35Text getRef() {
		return this.ref;
	}

	public CreditorReferenceInformationSEPA1(final CreditorReferenceTypeSEPA tp, final Max35Text ref) {
		super();
		this.tp = tp;
		this.ref = ref;
	}

	public CreditorReferenceInformationSEPA1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Tp is position 0 and Ref position 1, matching the write order. Each new child is
			// stored before it is returned, so the getters see the parsed content, and other names
			// or namespaces give null.
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return this.tp = new CreditorReferenceTypeSEPA();
			}
			else if ("Ref".equals(localName) && parser.allowChild(1)) {
				return this.ref = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Position 1, Ref, is the last mandatory child.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", this.tp);
		writer.writeNamespacedElement(null, "Ref", this.ref);
	}

}
