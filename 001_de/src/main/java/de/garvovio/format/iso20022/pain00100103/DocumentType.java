/*
 * Wraps a single credit-transfer initiation as the body of the Document element. createChild
 * accepts only a CstmrCdtTrfInitn child in the parent namespace and stores a new, empty
 * CustomerCreditTransferInitiationV03 for the parser to fill. printValue writes that child back
 * under the same name.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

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
		// Passes 0, the only index that createChild uses.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CstmrCdtTrfInitn", cstmrCdtTrfInitn);
	}
	
}
