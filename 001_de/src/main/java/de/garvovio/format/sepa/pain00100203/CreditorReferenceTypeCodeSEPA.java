/*
 * Wraps a single document type code child named Cd. It is built from a given code or created empty
 * during parsing, then written back under the same name.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement {
	private static final long serialVersionUID = 1L;

	private DocumentType3CodeSEPA cd;

	public DocumentType3CodeSEPA getCd() {
		return this.cd;
	}

	public CreditorReferenceTypeCodeSEPA(final DocumentType3CodeSEPA cd) {
		super();
		this.cd = cd;
	}

	public CreditorReferenceTypeCodeSEPA() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The code is stored in cd before it is returned, so the object filled by parsing is
			// the one getCd and printValue use. Other names or namespaces yield null.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return this.cd = new DocumentType3CodeSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Index 0, the Cd position, is the last mandatory child.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", this.cd);
	}

}
