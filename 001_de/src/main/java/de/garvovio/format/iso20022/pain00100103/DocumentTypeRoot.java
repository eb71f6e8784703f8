/*
 * Root-capable element holding one credit-transfer initiation. As a NamespacedElement it can carry
 * namespace declarations, but its own addNamespaceDecls writes none, and Document2 overrides it to
 * add them. createChild accepts only CstmrCdtTrfInitn in the parent namespace and stores a new,
 * empty instance for the parser to fill. printValue writes that child back under the same name.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * for Version pain.001.001.03
 */
public class DocumentTypeRoot extends NamespacedElement {
	
	private static final long serialVersionUID = 1L;

	private CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn;
	
	public CustomerCreditTransferInitiationV03 getCstmrCdtTrfInitn() {
		return cstmrCdtTrfInitn;
	}
	
	public DocumentTypeRoot(CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn) {
		this.cstmrCdtTrfInitn = cstmrCdtTrfInitn;
	}
	
	public DocumentTypeRoot() {
	}

	@Override
	protected void addNamespaceDecls(XmlWriter writer) {
		// intentionally empty
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)
				&& "CstmrCdtTrfInitn".equals(localName) && parser.allowChild(0)) {
			return cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03();
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the only child index createChild uses.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CstmrCdtTrfInitn", cstmrCdtTrfInitn);
	}
	
}
