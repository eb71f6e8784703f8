/*
 * Holds a single Cd code value as an XML element. During SAX parsing, createChild creates the
 * DocumentType3CodeSEPA for a Cd child, endElement asks the parser to check with index 0, and
 * printValue writes the value back out as Cd.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeCodeSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private DocumentType3CodeSEPA cd;
	
	public DocumentType3CodeSEPA getCd() {
		return cd;
	}

	public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd) {
		this.cd = cd;
	}

	public CreditorReferenceTypeCodeSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException {
		// Only children in the parent's namespace are considered; any other URI or element name
		// falls through to a null return.
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new DocumentType3CodeSEPA();
				return cd;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
		throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Cd", cd);
	}

}
