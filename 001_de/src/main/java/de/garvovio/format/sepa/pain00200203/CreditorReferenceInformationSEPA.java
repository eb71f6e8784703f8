package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Creditor reference with optional Tp and Ref children. This class adds no mandatory-child check,
 * and both children are set through setters rather than a constructor.
 */
public class CreditorReferenceInformationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CreditorReferenceTypeSEPA tp;
	public CreditorReferenceTypeSEPA getTp() {
		return tp;
	}
	public void setTp(final CreditorReferenceTypeSEPA tp) {
		this.tp = tp;
	}

	private Max35Text ref;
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
			// Tp is only allowed at position 0. Ref passes -1 together with position 1, the same
			// shape as the later children of AmendmentInformationDetailsSEPA.
			if ("Tp".equals(localName) && parser.allowChild(0)) {
				tp = new CreditorReferenceTypeSEPA();
				return tp;
			} else if ("Ref".equals(localName) && parser.allowChild(-1, 1)) {
				ref = new Max35Text();
				return ref;
			}
		}
		return null;
	}
	
	@Override
	protected void printValue(final XmlWriter writer) {
		// Tp is written before Ref, matching the parse positions.
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}
}
