/*
 * Holds the single Cd child of a creditor reference type and carries it between SAX parsing and
 * XML output. createChild builds a DocumentType3CodeSEPA for a matching start tag, endElement has
 * the parser check slot 0, and printValue writes the value back as Cd.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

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
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
			String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(namespaceURI)) {
			if ("Cd".equals(localName)) {
				if (parser.allowChild(0)) {
					// The same new object is stored in the field and returned, so content the
					// parser puts into the returned child is what getCd later yields.
					child = cd = new DocumentType3CodeSEPA();
				}
			}
		}
		
		return child;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
	}

}
