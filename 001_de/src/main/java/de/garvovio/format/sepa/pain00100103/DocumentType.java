/*
 * Content model of the document root, holding one CstmrCdtTrfInitn child. createChild creates it
 * at slot 0 when the name matches in the parent namespace, endElement has the parser check slot 0,
 * and printValue writes it back. Document extends this class to give it an element name and a
 * namespace.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn;

	public CustomerCreditTransferInitiationV03 getCstmrCdtTrfInitn() {
        return cstmrCdtTrfInitn;
    }

	public DocumentType(CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn) {
		this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
	}

	public DocumentType() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
			String qName) throws SAXException {
		BaseElement child = null;
		// Elements from other namespaces are not matched, and the method returns null for them.
		if (parser.isParentUri(namespaceURI)) { 
			if ("CstmrCdtTrfInitn".equals(localName)) {
				if (parser.allowChild(0)) {
					child = cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03();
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
		writer.writeNamespacedElement(null, "CstmrCdtTrfInitn", cstmrCdtTrfInitn);
	}

}
