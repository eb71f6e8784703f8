/*
 * Content of the root element: a single CstmrCdtTrfInitn child. It is created during parsing when
 * its name and namespace match and the parser allows index 0, checked by endElement with that
 * index, and written back by printValue.
 */
package de.garvovio.format.sepa.pain00100303;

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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException {
		// All three conditions sit in one test, so a wrong URI, a different name or a refused
		// index each lead to the null return.
		if (parser.isParentUri(uri) && "CstmrCdtTrfInitn".equals(localName) && parser.allowChild(0)) {
			cstmrCdtTrfInitn = new CustomerCreditTransferInitiationV03();
			return cstmrCdtTrfInitn;
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "CstmrCdtTrfInitn", cstmrCdtTrfInitn);
	}

}
