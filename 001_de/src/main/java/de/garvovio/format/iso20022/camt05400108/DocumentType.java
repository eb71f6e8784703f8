/*
 * Wraps a single BkToCstmrDbtCdtNtfctn element. createChild builds a
 * BankToCustomerDebitCreditNotificationV08 when that tag arrives in the parent's namespace and
 * passes the index-0 check. endElement runs the index-0 check on close, and printValue writes the
 * child back under the same name.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
	private static final long serialVersionUID = 1L;
       /**
        * There is no setter, so this is set only by the one-argument constructor or while parsing.
        */
       private BankToCustomerDebitCreditNotificationV08 bkToCstmrDbtCdtNtfctn;
	public BankToCustomerDebitCreditNotificationV08 getBkToCstmrDbtCdtNtfctn() {
		return bkToCstmrDbtCdtNtfctn;
	}
	public DocumentType(BankToCustomerDebitCreditNotificationV08 bkToCstmrDbtCdtNtfctn) {
		super();
		this.bkToCstmrDbtCdtNtfctn=bkToCstmrDbtCdtNtfctn;
	}
	public DocumentType() {
		super();
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// All three conditions must hold, so a matching name in a different namespace is not
		// accepted.
		if (parser.isParentUri(uri) && "BkToCstmrDbtCdtNtfctn".equals(localName) && parser.allowChild(0)) {
			return bkToCstmrDbtCdtNtfctn=new BankToCustomerDebitCreditNotificationV08();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BkToCstmrDbtCdtNtfctn", bkToCstmrDbtCdtNtfctn);
	}
}
