/*
 * Pairs an optional reference type (Tp) with an optional reference (Ref). createChild fills them
 * from parsed elements, and printValue writes them back as Tp then Ref.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformation2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceType2 tp;
	private Max35Text ref;

	public CreditorReferenceType2 getTp() {
		return tp;
	}

	public void setTp(final CreditorReferenceType2 tp) {
		this.tp = tp;
	}

	public Max35Text getRef() {
		return ref;
	}

	public void setRef(final Max35Text ref) {
		this.ref = ref;
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Tp takes position 0, and Ref passes -1 with position 1. This class adds no mandatory
			// check in endElement.
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new CreditorReferenceType2();
			}
			if ("Ref".equals(localName) && parser.allowChild(-1, 1)) {
				return ref = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}
}
