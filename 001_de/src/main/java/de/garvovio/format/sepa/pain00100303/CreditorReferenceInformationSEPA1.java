/*
 * Creditor reference with two children, Tp at slot 0 and Ref at slot 1. Both are taken by the full
 * constructor and have no setters. Parsing fills them by local name, and printValue writes Tp then
 * Ref.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceTypeSEPA tp;

	private Max35Text ref;

	/**
	 * @see #tp
	 */
	public CreditorReferenceTypeSEPA getTp() {
		return tp;
	}

	/**
	 * @see #ref
	 */
	public Max35Text getRef() {
		return ref;
	}

	public CreditorReferenceInformationSEPA1(CreditorReferenceTypeSEPA tp, Max35Text ref) {
		super();
		this.tp = tp;
		this.ref = ref;
	}

	public CreditorReferenceInformationSEPA1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Tp creates a CreditorReferenceTypeSEPA and Ref creates a Max35Text. Each is stored
			// and returned for the parser to fill, and other names yield null.
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				return tp = new CreditorReferenceTypeSEPA();
			} else if ("Ref".equals(localName) && parser.allowChild(1)) {
				return ref = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is the Ref slot, the later of the two constructor children.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Tp", tp);
		out.writeNamespacedElement(null, "Ref", ref);
	}
}
