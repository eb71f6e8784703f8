/*
 * Creditor reference with two mandatory children in order: the type Tp at position 0 and the
 * reference text Ref at position 1. The constructor requires both, createChild creates each one
 * when its name arrives, endElement passes position 1 as the last mandatory child, and printValue
 * writes Tp and then Ref.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceTypeSEPA tp;

	public CreditorReferenceTypeSEPA getTp() {
		return tp;
	}

	private Max35Text ref;

	public Max35Text getRef() {
		return ref;
	}

	public CreditorReferenceInformationSEPA1(CreditorReferenceTypeSEPA tp,
			Max35Text ref) {
		this.tp = tp;
		this.ref = ref;
	}

	public CreditorReferenceInformationSEPA1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		// The unbraced else-if binds to the inner if, so both unmatched names and foreign
		// namespaces return null.
		if (parser.isParentUri(uri))
			if ("Tp".equals(localName) && parser.allowChild(0))
				return tp = new CreditorReferenceTypeSEPA();
			else if ("Ref".equals(localName) && parser.allowChild(1))
				return ref = new Max35Text();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Ref at position 1 closes the mandatory sequence; Tp before it is required as well, as
		// the constructor shows.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}

}
