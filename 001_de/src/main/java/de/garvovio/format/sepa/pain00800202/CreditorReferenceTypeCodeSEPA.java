/*
 * Wraps a single code child (Cd) whose value type accepts only its listed code. The Cd child is
 * created and stored when its element opens. At close, the parser is told that index 0 is the last
 * required child, and printValue writes Cd back out.
 */
package de.garvovio.format.sepa.pain00800202;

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
		super();
		this.cd = cd;
	}
	public CreditorReferenceTypeCodeSEPA() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) return this.cd = new DocumentType3CodeSEPA();
		}
		return null;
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
