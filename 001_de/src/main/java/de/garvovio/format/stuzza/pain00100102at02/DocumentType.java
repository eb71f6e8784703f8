/*
 * Root node that holds the single pain.001.001.02 message. Parsing creates the message under that
 * element name, and printing writes it back under the same name.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Root.
 *
 */
public class DocumentType extends BaseElement {

   private static final long	serialVersionUID	= 1L;
	
    private Pain_001_001_02 pain_001_001_02;
    
	public Pain_001_001_02 getPain_001_001_02() {
		return pain_001_001_02;
	}
	
	public DocumentType(Pain_001_001_02 pain_001_001_02) {
		this.pain_001_001_02 = pain_001_001_02;
	}

	public DocumentType() {
	}
	
	/**
	 * Only the name "pain.001.001.02" in the parent's namespace at position 0 is accepted;
	 * anything else yields null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
	throws SAXException {
		if (parser.isParentUri(namespaceUri)) {
			if ("pain.001.001.02".equals(localName) && parser.allowChild(0)) {
				return pain_001_001_02 = new Pain_001_001_02();
			}
		}
		return null;
	}

	/**
	 * The message at position 0 is required.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "pain.001.001.02", pain_001_001_02);
	}

}
