package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Reference type holding a single Cd child of type DocumentType3CodeSEPA.
 */
public class CreditorReferenceTypeCodeSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private DocumentType3CodeSEPA cd;
	public DocumentType3CodeSEPA getCd() {
		return cd;
	}

	public CreditorReferenceTypeCodeSEPA(final DocumentType3CodeSEPA cd) {
		this.cd = cd;
	}

	public CreditorReferenceTypeCodeSEPA() {
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String uri, final String localName, final String qName)
			throws SAXException {
		// Any other child name or namespace gets null from createChild.
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new DocumentType3CodeSEPA();
				return cd;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Cd at position 0 is checked as mandatory when the element ends.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
	}
}
