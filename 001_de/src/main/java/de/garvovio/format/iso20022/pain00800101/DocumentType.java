/*
 * Wrapper element that holds one pain.008.001.01 message. createChild accepts only a child named
 * "pain.008.001.01" in this element's namespace and stores it. endElement passes index 0, that
 * child's position, to the parser's closing check, and printValue writes the child back under the
 * same name.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Pain_008_001_01 pain_008_001_01;

	public Pain_008_001_01 getPain_008_001_01() {
		return pain_008_001_01;
	}

	public DocumentType(Pain_008_001_01 pain_008_001_01) {
		super();
		this.pain_008_001_01 = pain_008_001_01;
	}

	public DocumentType() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		
		// Any other name or namespace, or a child the parser refuses, makes this return null.
		if (parser.isParentUri(uri) && "pain.008.001.01".equals(localName) && parser.allowChild(0)) return pain_008_001_01 = new Pain_008_001_01(); 
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "pain.008.001.01", pain_008_001_01);
	}

}
