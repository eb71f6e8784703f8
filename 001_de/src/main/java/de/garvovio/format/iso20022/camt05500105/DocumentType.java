/*
 * Wraps the single customer payment cancellation request that forms the message body, and Document
 * extends it with the element name and namespace. createChild builds the request when the child
 * CstmrPmtCxlReq appears in the parent namespace and allowChild(0) passes. endElement calls
 * checkLastMandatory(0), and printValue writes the request under that same element name.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CustomerPaymentCancellationRequestV05 cstmrPmtCxlReq;
	public CustomerPaymentCancellationRequestV05 getCstmrPmtCxlReq() { return cstmrPmtCxlReq; }
	
	public DocumentType(CustomerPaymentCancellationRequestV05 cstmrPmtCxlReq) {
		this.cstmrPmtCxlReq = cstmrPmtCxlReq;
	}
	
	public DocumentType() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri) && "CstmrPmtCxlReq".equals(localName) && parser.allowChild(0))
			return this.cstmrPmtCxlReq = new CustomerPaymentCancellationRequestV05();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CstmrPmtCxlReq", this.cstmrPmtCxlReq);
	}
}
