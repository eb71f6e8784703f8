/*
 * Parses and prints the single required BkToCstmrDbtCdtNtfctn child that forms the body of
 * Document. createChild creates that child for the parser to fill, endElement passes its position,
 * and printValue writes it back.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {

private static final long serialVersionUID = 1L;

// required XML-Element 'BkToCstmrDbtCdtNtfctn'
private BankToCustomerDebitCreditNotificationV04 bkToCstmrDbtCdtNtfctn;
public BankToCustomerDebitCreditNotificationV04 getBkToCstmrDbtCdtNtfctn() { return bkToCstmrDbtCdtNtfctn; }

public DocumentType(BankToCustomerDebitCreditNotificationV04 bkToCstmrDbtCdtNtfctn) {
	this.bkToCstmrDbtCdtNtfctn = bkToCstmrDbtCdtNtfctn;
}

public DocumentType() {
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(uri)) {
		// Returning the new object hands it to the parser, while the field keeps it for the getter
		// and for printValue.
		if ("BkToCstmrDbtCdtNtfctn".equals(localName) && parser.allowChild(0)) return bkToCstmrDbtCdtNtfctn = new BankToCustomerDebitCreditNotificationV04();
	}
	return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// Position 0 is BkToCstmrDbtCdtNtfctn, the only child.
	parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter out) {
	out.printElement(null,"BkToCstmrDbtCdtNtfctn", bkToCstmrDbtCdtNtfctn);
}

}
