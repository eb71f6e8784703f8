/*
 * Content of the report document, made of a single BkToCstmrAcctRpt child that holds the
 * bank-to-customer account report. createChild builds that report when its element appears in the
 * parent's namespace, endElement checks it at index 0, and printValue writes it back under the
 * same name. Document extends this class and supplies the root name and namespace.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {

	private static final long serialVersionUID = 1L;

	// instance part
	private BankToCustomerAccountReportV04 bkToCstmrAcctRpt;

	public BankToCustomerAccountReportV04 getBkToCstmrAcctRpt() {
		return bkToCstmrAcctRpt;
	}

	public DocumentType(
			final BankToCustomerAccountReportV04 bkToCstmrAcctRpt) {
		super();
		this.bkToCstmrAcctRpt = bkToCstmrAcctRpt;
	}

	public DocumentType() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("BkToCstmrAcctRpt".equals(localName) && parser.allowChild(0)) {
				return bkToCstmrAcctRpt = new BankToCustomerAccountReportV04();
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter p) {
		p.writeNamespacedElement(null, "BkToCstmrAcctRpt", bkToCstmrAcctRpt);
	}
}
